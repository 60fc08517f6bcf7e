/*
 * Submits the payment by calling doPay on PaySelectSmsDialog when the pay button is tapped.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;

class PaySelectSmsPayClickListener implements View.OnClickListener {
  final PaySelectSmsDialog dialog;

  PaySelectSmsPayClickListener(PaySelectSmsDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    dialog.doPay();
  }
}
