package com.zenbevio.secure.widget.dialog;

import android.content.DialogInterface;

import com.zenbevio.secure.model.PayResult;

/**
 * Cancelling the add-info dialog tells its listener; with setExitSDK(true) it also cancels the
 * payment (1006).
 */
class CompleteCancelListener implements DialogInterface.OnCancelListener {
  final CompletePayInfoDialog dialog;

  CompleteCancelListener(CompletePayInfoDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onCancel(DialogInterface dialogInterface) {
    if (dialog.mCompleteSuccessListener != null) {
      dialog.mCompleteSuccessListener.onCancel();
    }
    if (dialog.exit_sdk) {
      dialog.mPayInfo.setPayResult(new PayResult(PayResult.PAY_USER_CANCEL));
    }
  }
}
