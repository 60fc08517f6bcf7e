/*
 * Handles the answers to a payment started from PaySelectDialog by overriding the PayCallbackBase
 * hooks. Depending on the answer, it opens CompletePayInfoDialog for extra pay data, opens
 * PaySmsDialog once an SMS code is sent, stores the final PayResult on PayInfo, or starts the
 * failure screen. The selected card, the entered password and the open sub-dialogs live in fields
 * of PaySelectDialog, which this class reads and writes directly.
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

class PaySelectPayCallback extends PayCallbackBase {
  final PaySelectDialog dialog;

  PaySelectPayCallback(PaySelectDialog dialog, Context context, PayInfo payInfo, BankCard bankCard,
      String progressMsg) {
    super(context, payInfo, bankCard, progressMsg);
    this.dialog = dialog;
  }

  /**
   * Nothing is cleared on reset, and incoming messages are ignored in this flow.
   */
  @Override public void onReset() {

  }
  @Override public void onMessage(String message) {

  }

  @Override public void onNeedAddInfo(JSONObject jsonObject) {
    // Passes add_pay_para from the response to the completion dialog; optString yields an empty
    // string when the key is absent. The complete listener is attached only after show().
    this.dialog.mCompletePayInfoDialog = new CompletePayInfoDialog(super.context, super.payInfo, this.dialog.mSelectBankCard, super.payInfo.getBasicInfo().mod_passwd, this.dialog.passWord, jsonObject.optString("add_pay_para"));
    this.dialog.mCompletePayInfoDialog.show();
    this.dialog.mCompletePayInfoDialog.setCompleteListner(new PaySelectCompleteListener(this));
  }

  @Override public void onSmsSent() {
    // Restarts the shared countdown, then replaces the dialog's mPaySmsDialog with a new
    // PaySmsDialog that carries the entered password.
    SendSmsTimeCount.getTimeCount(3).start();
    this.dialog.mPaySmsDialog =
        new PaySmsDialog(super.context, super.payInfo, this.dialog.mSelectBankCard,
            super.payInfo.getBasicInfo().mod_passwd, this.dialog.passWord);
    this.dialog.mPaySmsDialog.show();
  }

  @Override public void onResult(PayResult payResult) {
    // The final result goes onto the shared PayInfo, where the caller of the payment flow can read
    // it.
    super.payInfo.setPayResult(payResult);
  }

  @Override public void onFailure(PayResult payResult, String retCode, String retMsg) {
    // Hands the failure to a new PayFailure screen. The PayResult travels as a Parcelable in a
    // Bundle, and the code and message travel as extras. payResult must be non-null, because
    // getRet_msg is called on it for PAY_RESULT_RETMSG.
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
