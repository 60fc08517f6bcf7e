/*
 * Handles the end of the extra-info dialog that PaySelectSmsResendCallback opens.
 */
package com.zenbevio.secure.widget.dialog;

import java.util.Locale;

import com.zenbevio.secure.ui.ResIds;

class PaySelectSmsTimerCompleteListener implements CompletePayInfoDialog.CompleteSuccessListener{
  final PaySelectSmsResendCallback owner;

  PaySelectSmsTimerCompleteListener(PaySelectSmsResendCallback owner) {
    this.owner = owner;
  }

  @Override public void onCancel() {
    // Cancelling sets flag_addinfo to 0 and stops the dialog's countdown.
    this.owner.dialog.flag_addinfo = "0";
    this.owner.dialog.mTimeCount.finish();

  }

  @Override public void onComplete() {
    // Completing restores the sent-code tip with the owner's smsHint and sets flag_addinfo to 1.
    // It then finishes the countdown and starts it again, so the count begins anew.
    this.owner.dialog.mSmsSendInfo.setText(String.format(Locale.getDefault(), ResIds.StringRes.SMS_SENT_TIP, this.owner.smsHint));
    this.owner.dialog.flag_addinfo = "1";
    this.owner.dialog.mTimeCount.finish();
    this.owner.dialog.mTimeCount.start();
  }
}
