/*
 * Handles the end of the extra-info dialog that PaySelectSmsPayCallback.onNeedAddInfo opens for
 * PaySelectSmsDialog.
 */
package com.zenbevio.secure.widget.dialog;

import com.zenbevio.secure.widget.SendSmsTimeCount;

class PaySelectSmsCompleteListener implements CompletePayInfoDialog.CompleteSuccessListener{
  final PaySelectSmsPayCallback owner;

  PaySelectSmsCompleteListener(PaySelectSmsPayCallback owner) {
    this.owner = owner;
  }

  @Override public void onCancel() {
    // Cancelling only resets flag_addinfo to 0; no SMS dialog is opened.
    this.owner.dialog.flag_addinfo = "0";
  }

  @Override public void onComplete() {
    SendSmsTimeCount timeCount = SendSmsTimeCount.getTimeCount(3);
    timeCount.start();
    // An SMS dialog that is still showing is dismissed before the field is overwritten, so two SMS
    // dialogs are not left on screen.
    if (this.owner.dialog.mPaySmsDialog != null && this.owner.dialog.mPaySmsDialog.isShowing()) {
      this.owner.dialog.mPaySmsDialog.dismiss();
    }
    // This flow uses PaySmsDialogPreCard and passes an empty string in the password slot, where
    // the PaySelectDialog flow passes the entered password.
    this.owner.dialog.mPaySmsDialog = new PaySmsDialogPreCard(this.owner.context, this.owner.payInfo, this.owner.dialog.mSelectBankCard, this.owner.payInfo.getBasicInfo().mod_passwd, "");
    this.owner.dialog.mPaySmsDialog.show();
    this.owner.dialog.flag_addinfo = "1";

  }
}
