/*
 * Asks PaySmsDialog to send an SMS code when the send button is tapped.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;

class PaySmsSendClickListener implements View.OnClickListener {
  final PaySmsDialog dialog;

  PaySmsSendClickListener(PaySmsDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    this.dialog.sendSms();
  }
}
