/*
 * Focuses the code field and calls sendSms on PaySelectSmsDialog when the send button is tapped.
 * setFocusable runs first so that requestFocus can take effect.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;

class PaySelectSmsSendClickListener implements View.OnClickListener {
  final PaySelectSmsDialog dialog;

  PaySelectSmsSendClickListener(PaySelectSmsDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    dialog.mAuthCodeEdit.setFocusable(true);
    dialog.mAuthCodeEdit.requestFocus();
    dialog.sendSms();
  }
}
