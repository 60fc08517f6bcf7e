/*
 * Submits the payment by calling doPay on PaySmsDialog when the pay button is tapped.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;

class PaySmsPayClickListener implements View.OnClickListener {
  final PaySmsDialog dialog;

  PaySmsPayClickListener(PaySmsDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    this.dialog.doPay();
  }
}
