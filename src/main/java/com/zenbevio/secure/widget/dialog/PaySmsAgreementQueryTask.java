package com.zenbevio.secure.widget.dialog;

import android.content.Context;

import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.trans.AgreementQueryTask;

import java.util.List;

class PaySmsAgreementQueryTask extends AgreementQueryTask {
  final PaySmsDialogPreCard dialog;

  PaySmsAgreementQueryTask(PaySmsDialogPreCard dialog, Context context, String progressMsg, PayInfo payInfo,
      String bankCode, boolean showErrors) {
    super(context, progressMsg, payInfo, bankCode, showErrors);
    this.dialog = dialog;
  }

  @Override public void onAgreementsLoaded(List agreementInfoList) {
    dialog.mAgreementInfoList = agreementInfoList;
  }
}
