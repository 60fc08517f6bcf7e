package com.zenbevio.secure.util;

import android.content.Context;

import com.zenbevio.secure.model.PayInfo;

import java.util.List;

/**
 * Shows a bank's agreements (AgreementInfo: title, url). The agreement screens are job P8
 * (issue 13), which completes this; until then the link does nothing.
 */
public class AgreementUtils {

    public static void showAgreement(Context context, PayInfo payInfo, List agreementInfoList) {
    }
}
