package com.zenbevio.secure.widget.dialog;

import android.content.DialogInterface;

import com.zenbevio.secure.model.PayResult;

/**
 * Cancelling the prompt to set a pattern cancels the payment (1006).
 */
class SetSignCodeCancelListener implements DialogInterface.OnCancelListener {
  final SetSignCodeDialog dialog;

  SetSignCodeCancelListener(SetSignCodeDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onCancel(DialogInterface dialog) {
    this.dialog.mPayInfo.setPayResult(new PayResult(PayResult.PAY_USER_CANCEL));
  }
}
