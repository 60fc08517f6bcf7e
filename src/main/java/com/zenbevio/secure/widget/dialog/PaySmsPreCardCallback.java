/*
 * Connects PaySmsDialog to PayCallbackBase, using a password type in place of a progress message.
 * Of its hooks, only the request for extra pay data has a body.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Context;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.trans.PayCallbackBase;

import org.json.JSONObject;

class PaySmsPreCardCallback extends PayCallbackBase {
  final PaySmsDialog dialog;

  PaySmsPreCardCallback(PaySmsDialog dialog, Context context, PayInfo payInfo, BankCard bankCard,
      int typePasswd) {
    super(context, payInfo, bankCard, typePasswd);
    this.dialog = dialog;
  }

  @Override public void onReset() {
  }
  @Override public void onMessage(String message) {

  }

  @Override public void onNeedAddInfo(JSONObject jsonObject) {
    // Unlike PaySmsPayCallback, this passes the dialog's mTypePasswd in place of mod_passwd and
    // leaves PaySmsDialog open. It attaches PaySmsPreCardCompleteListener after show().
    this.dialog.mCompletePayInfoDialog = new CompletePayInfoDialog(super.context, super.payInfo, this.dialog.mBankCard, this.dialog.mTypePasswd, this.dialog.mPayPassword, jsonObject.optString("add_pay_para"));
    this.dialog.mCompletePayInfoDialog.show();
    this.dialog.mCompletePayInfoDialog.setCompleteListner(new PaySmsPreCardCompleteListener(this));
  }

  /**
   * Nothing happens here on SMS sent, result or failure.
   */
  @Override public void onSmsSent() {
  }

  @Override public void onResult(PayResult payResult) {

  }

  @Override public void onFailure(PayResult payResult, String retCode, String retMsg) {

  }
}
