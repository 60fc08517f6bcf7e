/*
 * Callback for a bank-card pay or SMS request started from a PaySmsDialogPreCard, routing each
 * server outcome back into that dialog's package-private fields. A reset clears the code box, a
 * result is stored on the PayInfo, and a failure opens BaseActivity in its PayFailure proxy mode
 * with the result and messages as extras. One return code sends the user to change the phone
 * number. A sent SMS restarts the shared countdown and replaces the SMS dialog with a fresh one,
 * and a request for more info swaps in a CompletePayInfoDialog whose outcome CompleteInfoListener
 * handles.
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

class BankCardSignedPayTask extends PayCallbackBase {

    final PaySmsDialogPreCard paySmsDialog;

    BankCardSignedPayTask(PaySmsDialogPreCard paysmsdialog, Context context,
            PayInfo payInfo, BankCard bankCard, String progressMsg) {
        super(context, payInfo, bankCard, progressMsg);
        paySmsDialog = paysmsdialog;
    }

    @Override
    public void onReset() {
        // Leaves the dialog with an empty code and a disabled confirm button, the same state
        // onActivityResult sets after a card change.
        paySmsDialog.mAuthCodeEdit.setText("");
        paySmsDialog.mConfirmBtn.setEnabled(false);
    }

    @Override
    public void onResult(PayResult payresult) {
        payInfo.setPayResult(payresult);
    }

    /**
     * 重写PayCallbackBase类里面的方法 如果支付结果是支付失败的话，启动PayFailureActiviy
     */
    @Override
    public final void onFailure(PayResult payResult, String retCode,
            String errorDesc) {
        // The failure page is reached through BaseActivity, with activity_proxy choosing
        // PayFailure; the PayResult travels as a Parcelable in a Bundle, and the code and message
        // as plain extras.
        Intent intent = new Intent(context,
                BaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("PAY_RESULT_FAILURE",
                payResult);
        intent.putExtra("PAY_RESULT_RETCODE",
                retCode);
        intent.putExtra("PAY_RESULT_RETMSG",
                payResult.getRet_msg());
        intent.putExtra("activity_proxy",
                "PayFailure");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    public void onMessage(String s) {
    }

    @Override
    public final void onError(JSONObject jsonobject, String retCode,
            String message) {
        // Only code 700315 is diverted to the phone-number prompt; every other error goes to the
        // base handling.
        if ("700315".equals(retCode)) {
            paySmsDialog.gotoModifyPhoneNum(message);
        } else {
            super.onError(jsonobject, retCode, message);
        }
    }

    @Override
    public final void onSmsSent() {
        // Restarts the countdown kept under key 3, the same one PaySmsDialogPreCard.show() binds,
        // before the dialog is rebuilt.
        SendSmsTimeCount.getTimeCount(3).start();
        if(paySmsDialog.mPaySmsDialog != null && paySmsDialog.mPaySmsDialog.isShowing()) {
        	paySmsDialog.mPaySmsDialog.dismiss();
        }
        // The new dialog gets BasicInfo.mod_passwd as its password type and an empty password; it
        // is stored back on the original dialog so the next SMS or completion can dismiss it
        // first.
        paySmsDialog.mPaySmsDialog = new PaySmsDialogPreCard(context, payInfo,
        		paySmsDialog.mBankCard,
                payInfo.getBasicInfo().mod_passwd, "");
        paySmsDialog.mPaySmsDialog.show();
    }

    @Override
    public final void onNeedAddInfo(JSONObject jsonobject) {
        // The current SMS dialog closes before the completion dialog opens; add_pay_para comes
        // from the response and is empty when absent.
        paySmsDialog.dismiss();
        paySmsDialog.mCompletePayInfoDialog = new CompletePayInfoDialog(
                context,
                payInfo, paySmsDialog.mBankCard,
                payInfo.getBasicInfo().mod_passwd, "",
                jsonobject.optString("add_pay_para"));
        paySmsDialog.mCompletePayInfoDialog.show();
        paySmsDialog.mCompletePayInfoDialog
                .setCompleteListner(new CompleteInfoListener(this));
    }
}
