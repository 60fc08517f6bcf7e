package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.trans.PayCallbackBase;
import com.zenbevio.secure.util.CommonUtils;

import org.json.JSONObject;

/**
 * Sends the completed card info with the SMS-code request; once the code is sent the dialog
 * closes and its listener continues the payment.
 */
class CompletePayRequest extends PayCallbackBase {
  final CompletePayInfoDialog dialog;

  CompletePayRequest(CompletePayInfoDialog dialog, Context context, PayInfo payInfo, BankCard bankCard,
      String progressMsg) {
    super(context, payInfo, bankCard, progressMsg);
    this.dialog = dialog;
  }

  @Override public void onReset() {
  }

  @Override public void onMessage(String message) {
  }

  /** Still incomplete: the dialog stays for another try. */
  @Override public void onNeedAddInfo(JSONObject jsonObject) {
    CommonUtils.showToast(context, jsonObject.optString("ret_msg"), Toast.LENGTH_SHORT);
  }

  @Override public void onSmsSent() {
    dialog.dismiss();
    dialog.mCompleteSuccessListener.onComplete();
  }

  @Override public void onResult(PayResult payResult) {
    dialog.dismiss();
    payInfo.setPayResult(payResult);
  }

  @Override public void onFailure(PayResult payResult, String retCode, String retMsg) {
    dialog.dismiss();
    Intent intent = new Intent(context, BaseActivity.class);
    Bundle bundle = new Bundle();
    bundle.putParcelable("PAY_RESULT_FAILURE", payResult);
    intent.putExtra("PAY_RESULT_RETCODE", retCode);
    intent.putExtra("PAY_RESULT_RETMSG", retMsg);
    intent.putExtra("activity_proxy", "PayFailure");
    intent.putExtras(bundle);
    context.startActivity(intent);
  }
}
