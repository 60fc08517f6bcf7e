/*
 * Handles the answers to a payment submitted from PaySelectSmsDialog by overriding the
 * PayCallbackBase hooks. A reset clears the code field and disables confirm. Error code 700315 is
 * routed to the dialog's phone number change flow, and other errors go to the base handling. Extra
 * pay data closes this dialog and opens CompletePayInfoDialog. A sent SMS replaces any showing SMS
 * dialog with PaySmsDialogPreCard, a final result is stored on PayInfo, and a failure opens the
 * PayFailure screen.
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

class PaySelectSmsPayCallback extends PayCallbackBase {
  final PaySelectSmsDialog dialog;

  PaySelectSmsPayCallback(PaySelectSmsDialog dialog, Context context, PayInfo payInfo, BankCard bankCard,
      String progressMsg) {
    super(context, payInfo, bankCard, progressMsg);
    this.dialog = dialog;
  }

  @Override public void onReset() {
    // Empties the code field and disables confirm, so the previous code cannot be submitted again
    // as is.
    this.dialog.mAuthCodeEdit.setText("");
    this.dialog.mConfirmBtn.setEnabled(false);
  }
  @Override public void onMessage(String message) {

  }

  @Override public void onError(JSONObject jsonObject, String retCode, String retMsg) {
    // Only the exact string 700315 is intercepted. Every other code, including null, goes to
    // PayCallbackBase.onError.
    if ("700315".equals(retCode)) {
      this.dialog.gotoModifyPhoneNum(retMsg);
    } else {
      super.onError(jsonObject, retCode, retMsg);
    }
  }

  @Override public void onNeedAddInfo(JSONObject jsonObject) {
    // This dialog is dismissed before the completion dialog opens, and an empty string fills the
    // password slot.
    this.dialog.dismiss();
    this.dialog.mCompletePayInfoDialog = new CompletePayInfoDialog(super.context, super.payInfo, this.dialog.mSelectBankCard, super.payInfo.getBasicInfo().mod_passwd, "",  jsonObject.optString("add_pay_para"));
    this.dialog.mCompletePayInfoDialog.show();
    this.dialog.mCompletePayInfoDialog.setCompleteListner(new PaySelectSmsCompleteListener(this));
  }

  @Override public void onSmsSent() {
    // Restarts the shared getTimeCount(3) countdown. Any SMS dialog still showing is dismissed so
    // that only the new one remains.
    SendSmsTimeCount.getTimeCount(3).start();
    if (this.dialog.mPaySmsDialog != null && this.dialog.mPaySmsDialog.isShowing()) {
      this.dialog.mPaySmsDialog.dismiss();
    }

    this.dialog.mPaySmsDialog = new PaySmsDialogPreCard(super.context, super.payInfo, this.dialog.mSelectBankCard, super.payInfo.getBasicInfo().mod_passwd, "");
    this.dialog.mPaySmsDialog.show();
  }

  @Override public void onResult(PayResult payResult) {
    // The final result is kept on the shared PayInfo.
    super.payInfo.setPayResult(payResult);
  }

  @Override public void onFailure(PayResult payResult, String retCode, String retMsg) {
    // payResult must be non-null, because its ret_msg fills the PAY_RESULT_RETMSG extra. retCode
    // is passed on as given, and the result itself travels as a Parcelable in the Bundle.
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
