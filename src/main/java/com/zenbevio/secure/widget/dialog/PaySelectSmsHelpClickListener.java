/*
 * Swaps which help view of PaySelectSmsDialog is visible. Tapping shows mBaseDialog and hides
 * mMessage through CommonUtils.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;

import com.zenbevio.secure.util.CommonUtils;

class PaySelectSmsHelpClickListener implements View.OnClickListener {
  final PaySelectSmsDialog dialog;

  PaySelectSmsHelpClickListener(PaySelectSmsDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    CommonUtils.showDialog(dialog.mBaseDialog);
    CommonUtils.hideDialog(dialog.mMessage);
  }
}
