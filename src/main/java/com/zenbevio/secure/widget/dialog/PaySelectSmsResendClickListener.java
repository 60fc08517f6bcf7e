/*
 * Gives the code field focus and asks PaySelectSmsDialog to send a new SMS code when the resend
 * button is tapped. It does the same steps as PaySelectSmsSendClickListener.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;

class PaySelectSmsResendClickListener implements View.OnClickListener {
  final PaySelectSmsDialog dialog;

  PaySelectSmsResendClickListener(PaySelectSmsDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    dialog.mAuthCodeEdit.setFocusable(true);
    dialog.mAuthCodeEdit.requestFocus();
    dialog.sendSms();
  }
}
