package com.zenbevio.secure.widget.dialog;

import android.view.View;

class PayButtonListener implements View.OnClickListener {
  final PaySelectDialog dialog;

  PayButtonListener(PaySelectDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    dialog.doPay();
  }
}
