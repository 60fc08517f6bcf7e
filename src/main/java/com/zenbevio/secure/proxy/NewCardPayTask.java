package com.zenbevio.secure.proxy;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.trans.PayCallbackBase;
import com.zenbevio.secure.util.CommonUtils;

import org.json.JSONObject;

/**
 * Pay with the card typed on the new-card screen: without a code it sends the SMS code, with it it
 * pays. The result ends the payment; a final failure opens the "PayFailure" screen.
 */
class NewCardPayTask extends PayCallbackBase {
    final InputPresenter presenter;

    NewCardPayTask(InputPresenter presenter, String progressMsg) {
        super(presenter.activity, presenter.payInfo, presenter.card, progressMsg);
        this.presenter = presenter;
    }

    @Override
    public void onReset() {
        presenter.codeEdit.setText("");
    }

    @Override
    public void onMessage(String message) {
    }

    /** The gateway still misses card details: its message says which. */
    @Override
    public void onNeedAddInfo(JSONObject json) {
        CommonUtils.showToast(context, json.optString("ret_msg"), Toast.LENGTH_SHORT);
    }

    @Override
    public void onSmsSent() {
        presenter.onSmsSent();
    }

    @Override
    public void onResult(PayResult payResult) {
        payInfo.setPayResult(payResult);
    }

    @Override
    public void onFailure(PayResult payResult, String retCode, String retMsg) {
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
