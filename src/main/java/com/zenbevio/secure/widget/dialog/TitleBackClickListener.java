package com.zenbevio.secure.widget.dialog;

import android.view.View;

import com.zenbevio.secure.model.PayResult;

/**
 * Closing the SMS dialog cancels the payment (1006).
 */
class TitleBackClickListener implements View.OnClickListener {
  final PaySmsDialogPreCard dialog;

  TitleBackClickListener(PaySmsDialogPreCard dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    dialog.dismiss();
    dialog.mPayInfo.setPayResult(new PayResult(PayResult.PAY_USER_CANCEL));
  }
}
