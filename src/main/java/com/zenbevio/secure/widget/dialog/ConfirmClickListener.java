package com.zenbevio.secure.widget.dialog;

import android.view.View;

/**
 * Confirm in PaySmsDialogPreCard (submits the code) or in CompletePayInfoDialog (sends the
 * completed info once every field asked for is filled).
 */
class ConfirmClickListener implements View.OnClickListener {
  final PaySmsDialogPreCard smsDialog;
  final CompletePayInfoDialog completeDialog;

  ConfirmClickListener(PaySmsDialogPreCard dialog) {
    this.smsDialog = dialog;
    this.completeDialog = null;
  }

  ConfirmClickListener(CompletePayInfoDialog dialog) {
    this.smsDialog = null;
    this.completeDialog = dialog;
  }

  @Override public void onClick(View v) {
    if (smsDialog != null) {
      smsDialog.doPay();
    } else if (completeDialog.fillCompleteKey()) {
      completeDialog.completeRequest();
    }
  }
}
