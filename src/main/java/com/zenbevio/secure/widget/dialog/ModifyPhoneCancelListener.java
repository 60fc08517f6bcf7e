package com.zenbevio.secure.widget.dialog;

import android.view.View;

import com.zenbevio.secure.util.CommonUtils;

/**
 * Back to the SMS dialog without changing the phone number.
 */
class ModifyPhoneCancelListener implements View.OnClickListener {
  final PaySmsDialogPreCard dialog;

  ModifyPhoneCancelListener(PaySmsDialogPreCard dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    CommonUtils.showDialog(dialog.mBaseDialog);
    CommonUtils.hideDialog(dialog.mMessage);
  }
}
