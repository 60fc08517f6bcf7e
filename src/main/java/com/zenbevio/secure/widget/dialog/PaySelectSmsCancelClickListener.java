/*
 * Cancels the payment from the cancel button of PaySelectSmsDialog. It dismisses the dialog first,
 * then stores a PayResult with ret_code 1006 on PayInfo, the same result the cancel listener sets.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;

import com.zenbevio.secure.model.PayResult;

class PaySelectSmsCancelClickListener implements View.OnClickListener {
  final PaySelectSmsDialog dialog;

  PaySelectSmsCancelClickListener(PaySelectSmsDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    this.dialog.dismiss();
    this.dialog.mPayInfo.setPayResult(new PayResult("{'ret_code':'1006','ret_msg':'\u7528\u6237\u4e2d\u9014\u53d6\u6d88\u652f\u4ed8\u64cd\u4f5c'}"));
  }
}
