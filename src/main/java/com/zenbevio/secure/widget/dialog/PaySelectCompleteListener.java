/*
 * Reacts to the end of the CompletePayInfoDialog that PaySelectPayCallback.onNeedAddInfo opens. It
 * reaches PaySelectDialog's fields through the owning callback.
 */
package com.zenbevio.secure.widget.dialog;

import com.zenbevio.secure.widget.SendSmsTimeCount;

class PaySelectCompleteListener implements CompletePayInfoDialog.CompleteSuccessListener {
  final PaySelectPayCallback owner;

  PaySelectCompleteListener(PaySelectPayCallback owner) {
    this.owner = owner;
  }

  @Override public void onCancel() {
    // flag_addinfo is a string flag: 0 after the user cancels the extra info, 1 after completing
    // it.
    this.owner.dialog.flag_addinfo = "0";

  }

  @Override public void onComplete() {
    // Starts the shared getTimeCount(3) countdown before the SMS dialog appears. The SMS dialog
    // opens with the selected card, the mod_passwd setting and the password already entered in
    // PaySelectDialog.
    SendSmsTimeCount timeCount = SendSmsTimeCount.getTimeCount(3);
    timeCount.start();
    this.owner.dialog.mPaySmsDialog = new PaySmsDialog(this.owner.context, this.owner.payInfo, this.owner.dialog.mSelectBankCard, this.owner.payInfo.getBasicInfo().mod_passwd, this.owner.dialog.passWord);
    this.owner.dialog.mPaySmsDialog.show();
    this.owner.dialog.flag_addinfo = "1";
  }
}
