package com.zenbevio.secure.widget.dialog;

import android.content.Context;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.trans.PayCallbackBase;

import org.json.JSONObject;

/**
 * PaySmsDialogPreCard's SMS request. Missing card info is asked for in CompletePayInfoDialog,
 * whose outcome sets the dialog's flag_addinfo.
 */
class BankCardSmsSendTask extends PayCallbackBase implements CompletePayInfoDialog.CompleteSuccessListener {
  final PaySmsDialogPreCard paySmsDialog;

  BankCardSmsSendTask(PaySmsDialogPreCard paySmsDialog, Context context, PayInfo payInfo, BankCard bankCard,
      int typePasswd) {
    super(context, payInfo, bankCard, typePasswd);
    this.paySmsDialog = paySmsDialog;
  }

  @Override public void onReset() {
    paySmsDialog.mAuthCodeEdit.setText("");
  }

  @Override public void onMessage(String message) {
  }

  @Override public void onError(JSONObject jsonObject, String retCode, String retMsg) {
    if ("700315".equals(retCode)) {
      paySmsDialog.mTimeCount.finish();
      paySmsDialog.gotoModifyPhoneNum(retMsg);
    } else {
      super.onError(jsonObject, retCode, retMsg);
    }
  }

  @Override public void onNeedAddInfo(JSONObject jsonObject) {
    paySmsDialog.mCompletePayInfoDialog = new CompletePayInfoDialog(context, payInfo, paySmsDialog.mBankCard,
        payInfo.getBasicInfo().mod_passwd, "", jsonObject.optString("add_pay_para"));
    paySmsDialog.mCompletePayInfoDialog.show();
    paySmsDialog.mCompletePayInfoDialog.setCompleteListner(this);
  }

  @Override public void onSmsSent() {
  }

  @Override public void onResult(PayResult payResult) {
    payInfo.setPayResult(payResult);
  }

  @Override public void onFailure(PayResult payResult, String retCode, String retMsg) {
    paySmsDialog.showFailResult(payResult.toJsonObj(), retMsg);
  }

  @Override public void onCancel() {
    paySmsDialog.flag_addinfo = "0";
  }

  @Override public void onComplete() {
    paySmsDialog.flag_addinfo = "1";
  }
}
