/*
 * Records a cancelled payment when PaySelectDialog is cancelled. It stores on the dialog's PayInfo
 * a PayResult built from a JSON string whose ret_code is 1006.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.DialogInterface;

import com.zenbevio.secure.model.PayResult;

class PaySelectCancelListener implements DialogInterface.OnCancelListener {
  final PaySelectDialog dialog;

  PaySelectCancelListener(PaySelectDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onCancel(DialogInterface dialog) {
    this.dialog.mPayInfo.setPayResult(new PayResult("{'ret_code':'1006','ret_msg':'\u7528\u6237\u4e2d\u9014\u53d6\u6d88\u652f\u4ed8\u64cd\u4f5c'}"));
  }
}
