package com.zenbevio.secure.widget.dialog;

import android.content.Context;

import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.trans.AgreementQueryTask;

import java.util.List;

/**
 * Stores the loaded agreement list on the dialog for the agreement link.
 */
class PaySelectSmsAgreementCallback extends AgreementQueryTask{
  final PaySelectSmsDialog dialog;

  PaySelectSmsAgreementCallback(PaySelectSmsDialog dialog, Context context, String smsKey, PayInfo payInfo, String agreementNO,
      boolean flag) {
    super(context, smsKey, payInfo, agreementNO, flag);
    this.dialog = dialog;
  }

  @Override public void onAgreementsLoaded(List agreementInfoList) {
    // Overwrites any earlier list. The agreement click reads this field when tapped.
    this.dialog.mAgreementInfoList = agreementInfoList;
  }
}
