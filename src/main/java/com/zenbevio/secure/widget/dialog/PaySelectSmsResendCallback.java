/*
 * Handles the answers to an SMS code request from PaySelectSmsDialog, building on PayCallbackBase
 * with a password type in place of a progress message. On success it shows the sent-code tip built
 * from smsHint. On code 700315 it stops the dialog's countdown and opens the phone change flow. On
 * failure it stops the countdown, re-enables the send button and shows a toast. Extra pay data
 * opens CompletePayInfoDialog with PaySelectSmsTimerCompleteListener, which reads this object's
 * smsHint.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.trans.PayCallbackBase;

import java.util.Locale;

import org.json.JSONObject;

class PaySelectSmsResendCallback extends PayCallbackBase {
  final PaySelectSmsDialog dialog;
  /**
   * smsHint fills the SMS_SENT_TIP format both here in onSmsSent and in
   * PaySelectSmsTimerCompleteListener.onComplete.
   */
  final String smsHint;

  PaySelectSmsResendCallback(PaySelectSmsDialog dialog, Context context, PayInfo payInfo, BankCard bankCard,
      int typePasswd, String smsHint) {
    super(context, payInfo, bankCard, typePasswd);
    this.dialog = dialog;
    this.smsHint = smsHint;
  }

  @Override public void onReset() {
    this.dialog.mAuthCodeEdit.setText("");
    this.dialog.mConfirmBtn.setEnabled(false);
  }
  @Override public void onMessage(String message) {

  }

  @Override public void onError(JSONObject jsonObject, String retCode, String retMsg) {
    if ("700315".equals(retCode)) {
      // The countdown is finished only while it is still running, before the dialog leaves for the
      // phone change flow.
      if (!this.dialog.mTimeCount.isFinish()) {
        this.dialog.mTimeCount.finish();
      }

      this.dialog.gotoModifyPhoneNum(retMsg);
    } else {
      super.onError(jsonObject, retCode, retMsg);
    }
  }

  @Override public void onNeedAddInfo(JSONObject jsonObject) {
    // Unlike PaySelectSmsPayCallback, this keeps PaySelectSmsDialog open while
    // CompletePayInfoDialog is shown, and passes an empty password.
    this.dialog.mCompletePayInfoDialog = new CompletePayInfoDialog(super.context, super.payInfo, this.dialog.mSelectBankCard, super.payInfo.getBasicInfo().mod_passwd, "",
        jsonObject.optString("add_pay_para"));
    this.dialog.mCompletePayInfoDialog.show();
    this.dialog.mCompletePayInfoDialog.setCompleteListner(new PaySelectSmsTimerCompleteListener(this));
  }

  @Override public void onSmsSent() {
    // Makes mSmsSendInfo visible, then formats SMS_SENT_TIP with the default locale and smsHint.
    this.dialog.mSmsSendInfo.setVisibility(View.VISIBLE);
    this.dialog.mSmsSendInfo.setText(String.format(Locale.getDefault(), ResIds.StringRes.SMS_SENT_TIP, this.smsHint));
  }

  /**
   * Nothing is stored on PayInfo for a result in this callback.
   */
  @Override public void onResult(PayResult payResult) {
  }

  @Override public void onFailure(PayResult payResult, String retCode, String retMsg) {
    if (!this.dialog.mTimeCount.isFinish()) {
      this.dialog.mTimeCount.finish();
    }

    // The button to restore depends on isAutoGetAuthCode: mResendBtn when it is true, otherwise
    // mSendSms. PaySelectSmsTimeTickListener makes the same choice.
    Button button = (this.dialog.mResendBtn);
    if (!this.payInfo.getPayEnvParam().isAutoGetAuthCode()) {
      button = (this.dialog.mSendSms);
    }

    button.setEnabled(true);
    button.setText(ResIds.StringRes.RESEND_SMS);
    // retMsg is shown in a short toast, and the dialog stays open so the code can be requested
    // again.
    CommonUtils.showToast(super.context, retMsg, Toast.LENGTH_SHORT);
  }
}
