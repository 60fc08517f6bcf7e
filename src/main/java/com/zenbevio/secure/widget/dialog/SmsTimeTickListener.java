package com.zenbevio.secure.widget.dialog;

import android.widget.Button;

import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.widget.SendSmsTimeCount;

import java.util.Locale;

/**
 * Counts down on PaySmsDialogPreCard's active send button, as PaySelectSmsTimeTickListener does.
 */
class SmsTimeTickListener implements SendSmsTimeCount.OnTimeTick {
  final PaySmsDialogPreCard dialog;

  SmsTimeTickListener(PaySmsDialogPreCard dialog) {
    this.dialog = dialog;
  }

  private Button button() {
    return dialog.mPayInfo.getPayEnvParam().isAutoGetAuthCode() ? dialog.mResendBtn : dialog.mSendSms;
  }

  @Override public void onFinish() {
    button().setEnabled(true);
    button().setText(ResIds.StringRes.RESEND_SMS);
  }

  @Override public void onTick(long millisUntilFinished) {
    button().setEnabled(false);
    button().setText(String.format(Locale.getDefault(), ResIds.StringRes.SMS_COUNTDOWN, millisUntilFinished / 1000));
  }
}
