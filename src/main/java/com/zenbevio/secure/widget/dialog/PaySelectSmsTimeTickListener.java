/*
 * Drives the send or resend button of PaySelectSmsDialog from the SMS countdown.
 */
package com.zenbevio.secure.widget.dialog;

import android.widget.Button;

import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.widget.SendSmsTimeCount;

import java.util.Locale;

class PaySelectSmsTimeTickListener implements SendSmsTimeCount.OnTimeTick{
  final PaySelectSmsDialog dialog;

  PaySelectSmsTimeTickListener(PaySelectSmsDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onFinish() {
    // Picks mResendBtn when isAutoGetAuthCode is true, else mSendSms. When the countdown finishes,
    // that button is re-enabled with the RESEND_SMS label.
    Button button = (this.dialog.mResendBtn);
    if (!this.dialog.mPayInfo.getPayEnvParam().isAutoGetAuthCode()) {
      button = (this.dialog.mSendSms);
    }

    button.setEnabled(true);
    button.setText(ResIds.StringRes.RESEND_SMS);
  }

  @Override public void onTick(long millisUntilFinished) {
    Button button = (this.dialog.mResendBtn);
    if (!this.dialog.mPayInfo.getPayEnvParam().isAutoGetAuthCode()) {
      button = (this.dialog.mSendSms);
    }

    // Keeps the button disabled while counting and shows whole seconds by integer division. For
    // example, 59500 ms left shows 59.
    button.setEnabled(false);
    button.setText(String.format(Locale.getDefault(), ResIds.StringRes.SMS_COUNTDOWN, millisUntilFinished / 1000));
  }
}
