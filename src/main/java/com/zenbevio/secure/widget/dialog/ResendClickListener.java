package com.zenbevio.secure.widget.dialog;

import android.view.View;

class ResendClickListener implements View.OnClickListener {
  final PaySmsDialogPreCard dialog;

  ResendClickListener(PaySmsDialogPreCard dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    dialog.sendSms();
  }
}
