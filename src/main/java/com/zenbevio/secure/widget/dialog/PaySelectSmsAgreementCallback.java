/*
 * Loads agreement data for PaySelectSmsDialog by running AgreementQueryTask with the given bank
 * code. It stores the returned list in the dialog's mAgreementInfoList, which
 * PaySelectSmsAgreementClickListener later passes on to show the agreement.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Context;

import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.trans.AgreementQueryTask;

import java.util.List;

class PaySelectSmsAgreementCallback extends AgreementQueryTask{
  final PaySelectSmsDialog dialog;

  PaySelectSmsAgreementCallback(PaySelectSmsDialog dialog, Context context, String progressMsg, PayInfo payInfo, String bankCode,
      boolean showErrors) {
    super(context, progressMsg, payInfo, bankCode, showErrors);
    this.dialog = dialog;
  }

  @Override public void onAgreementsLoaded(List agreementInfoList) {
    this.dialog.mAgreementInfoList = agreementInfoList;
  }
}
