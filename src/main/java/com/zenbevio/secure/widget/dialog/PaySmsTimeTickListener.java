package com.zenbevio.secure.widget.dialog;

import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.widget.SendSmsTimeCount;

import java.util.Locale;

/**
 * Counts down on PaySmsDialog's send button, then offers to send again.
 */
class PaySmsTimeTickListener implements SendSmsTimeCount.OnTimeTick {
  final PaySmsDialog dialog;

  PaySmsTimeTickListener(PaySmsDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onFinish() {
    dialog.mSendSms.setEnabled(true);
    dialog.mSendSms.setText(ResIds.StringRes.RESEND_SMS);
  }

  @Override public void onTick(long millisUntilFinished) {
    dialog.mSendSms.setEnabled(false);
    dialog.mSendSms.setText(String.format(Locale.getDefault(), ResIds.StringRes.SMS_COUNTDOWN, millisUntilFinished / 1000));
  }
}
