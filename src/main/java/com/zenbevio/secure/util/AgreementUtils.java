package com.zenbevio.secure.util;

import android.content.Context;

import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.widget.dialog.AgreementSelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a bank's agreements (AgreementInfo: title, url) and the order's repayment plan to choose
 * from; nothing while neither is known.
 */
public class AgreementUtils {

    public static void showAgreement(Context context, PayInfo payInfo, List agreementInfoList) {
        AgreementSelectDialog dialog = new AgreementSelectDialog(context, payInfo,
                agreementInfoList == null ? new ArrayList() : agreementInfoList);
        if (dialog.hasItems()) {
            dialog.show();
        }
    }
}
