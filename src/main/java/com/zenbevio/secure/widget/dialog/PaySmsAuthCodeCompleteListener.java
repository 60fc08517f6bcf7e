package com.zenbevio.secure.widget.dialog;

import com.zenbevio.secure.widget.AuthCodeEditView;

/**
 * A complete code is submitted at once, as in PaySelectSmsAuthCodeCompleteListener.
 */
class PaySmsAuthCodeCompleteListener implements AuthCodeEditView.AuthCodeCompleteListener {
  final PaySmsDialogPreCard dialog;

  PaySmsAuthCodeCompleteListener(PaySmsDialogPreCard dialog) {
    this.dialog = dialog;
  }

  @Override public void OnAction() {
    dialog.mConfirmBtn.setEnabled(true);
    dialog.doPay();
  }
}
