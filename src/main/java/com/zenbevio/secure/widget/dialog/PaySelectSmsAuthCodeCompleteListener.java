package com.zenbevio.secure.widget.dialog;

import com.zenbevio.secure.widget.AuthCodeEditView;

/**
 * A complete code pays at once (the confirm button is hidden unless the code is read from the SMS).
 */
class PaySelectSmsAuthCodeCompleteListener implements AuthCodeEditView.AuthCodeCompleteListener {
  final PaySelectSmsDialog dialog;

  PaySelectSmsAuthCodeCompleteListener(PaySelectSmsDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void OnAction() {
    dialog.mConfirmBtn.setEnabled(true);
    dialog.doPay();
  }
}
