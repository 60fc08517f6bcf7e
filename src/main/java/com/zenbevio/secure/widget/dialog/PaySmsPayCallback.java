/*
 * Handles the answers to a payment submitted from PaySmsDialog by overriding the PayCallbackBase
 * hooks. Extra pay data closes this dialog and opens CompletePayInfoDialog carrying mPayPassword.
 * A sent SMS restarts the shared countdown and replaces any showing SMS dialog with
 * PaySmsDialogPreCard. A final result is stored on PayInfo, and a failure opens the PayFailure
 * screen.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.trans.PayCallbackBase;
import com.zenbevio.secure.widget.SendSmsTimeCount;

import org.json.JSONObject;

class PaySmsPayCallback extends PayCallbackBase{
  final PaySmsDialog dialog;

  PaySmsPayCallback(PaySmsDialog dialog, Context context, PayInfo payInfo, BankCard bankCard,
      String progressMsg) {
    super(context, payInfo, bankCard, progressMsg);
    this.dialog = dialog;

  }

  /**
   * Nothing happens on reset or on an incoming message in this flow.
   */
  @Override public void onReset() {

  }
  @Override public void onMessage(String message) {

  }

  @Override public void onNeedAddInfo(JSONObject jsonObject) {
    // The dialog is dismissed before the completion dialog opens, and PaySmsCompleteListener is
    // attached only after show().
    this.dialog.dismiss();
    this.dialog.mCompletePayInfoDialog = new CompletePayInfoDialog(super.context, super.payInfo, this.dialog.mBankCard, super.payInfo.getBasicInfo().mod_passwd, this.dialog.mPayPassword, jsonObject.optString("add_pay_para"));
    this.dialog.mCompletePayInfoDialog.show();
    this.dialog.mCompletePayInfoDialog.setCompleteListner(new PaySmsCompleteListener(this));
  }

  @Override public void onSmsSent() {
    SendSmsTimeCount.getTimeCount(3).start();
    // The isShowing check means only a dialog still on screen is dismissed before the field is
    // replaced.
    if (this.dialog.mPaySmsDialog != null && this.dialog.mPaySmsDialog.isShowing()) {
      this.dialog.mPaySmsDialog.dismiss();
    }

    this.dialog.mPaySmsDialog =
        new PaySmsDialogPreCard(super.context, super.payInfo, this.dialog.mBankCard, super.payInfo.getBasicInfo().mod_passwd, this.dialog.mPayPassword);
    this.dialog.mPaySmsDialog.show();
  }

  @Override public void onResult(PayResult payResult) {
    super.payInfo.setPayResult(payResult);
  }

  @Override public void onFailure(PayResult payResult, String retCode, String retMsg) {
    // payResult must be non-null, because its ret_msg fills PAY_RESULT_RETMSG. The result itself
    // travels as a Parcelable in the Bundle, and retCode goes in as given.
    Intent intent = new Intent(super.context, BaseActivity.class);
    Bundle bundle = new Bundle();
    bundle.putParcelable("PAY_RESULT_FAILURE", payResult);
    intent.putExtra("PAY_RESULT_RETCODE", retCode);
    intent.putExtra("PAY_RESULT_RETMSG", payResult.getRet_msg());
    intent.putExtra("activity_proxy", "PayFailure");
    intent.putExtras(bundle);
    super.context.startActivity(intent);
  }
}
