/*
 * Handles the end of the extra-info dialog that PaySmsPayCallback.onNeedAddInfo opens for
 * PaySmsDialog.
 */
package com.zenbevio.secure.widget.dialog;

import com.zenbevio.secure.widget.SendSmsTimeCount;

class PaySmsCompleteListener implements CompletePayInfoDialog.CompleteSuccessListener{
  final PaySmsPayCallback owner;

  PaySmsCompleteListener(PaySmsPayCallback owner) {
    this.owner = owner;
  }

  @Override public void onCancel() {
    // Cancelling only resets flag_addinfo to 0.
    this.owner.dialog.flag_addinfo = "0";
  }

  @Override public void onComplete() {
    // Starts the shared getTimeCount(3) countdown and dismisses any SMS dialog still showing. It
    // then opens PaySmsDialogPreCard with the dialog's mBankCard and mPayPassword.
    SendSmsTimeCount timeCount = SendSmsTimeCount.getTimeCount(3);
    timeCount.start();
    if (this.owner.dialog.mPaySmsDialog != null && this.owner.dialog.mPaySmsDialog.isShowing()) {
      this.owner.dialog.mPaySmsDialog.dismiss();
    }
    this.owner.dialog.mPaySmsDialog = new PaySmsDialogPreCard(this.owner.context, this.owner.payInfo, this.owner.dialog.mBankCard, this.owner.payInfo.getBasicInfo().mod_passwd, this.owner.dialog.mPayPassword);
    this.owner.dialog.mPaySmsDialog.show();
    this.owner.dialog.flag_addinfo = "1";
  }
}
