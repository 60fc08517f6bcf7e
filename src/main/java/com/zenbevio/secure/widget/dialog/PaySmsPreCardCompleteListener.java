package com.zenbevio.secure.widget.dialog;

/**
 * Handles the add-info dialog opened by PaySmsPreCardCallback: the code was sent with the
 * completed info, so the next requests carry flag_addinfo "1".
 */
class PaySmsPreCardCompleteListener implements CompletePayInfoDialog.CompleteSuccessListener {
  final PaySmsPreCardCallback owner;

  PaySmsPreCardCompleteListener(PaySmsPreCardCallback owner) {
    this.owner = owner;
  }

  @Override public void onCancel() {
    this.owner.dialog.flag_addinfo = "0";
  }

  @Override public void onComplete() {
    this.owner.dialog.flag_addinfo = "1";
  }
}
