package com.zenbevio.secure.widget.dialog;

import android.view.View;

class SendSmsClickListener implements View.OnClickListener {
  final PaySmsDialogPreCard dialog;

  SendSmsClickListener(PaySmsDialogPreCard dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    dialog.sendSms();
  }
}
