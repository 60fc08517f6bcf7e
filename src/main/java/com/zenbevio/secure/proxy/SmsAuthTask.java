package com.zenbevio.secure.proxy;

import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.request.TransRequests;
import com.zenbevio.secure.trans.BaseAsyncTask;
import com.zenbevio.secure.trans.TransType;
import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.util.PayInfoStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PayAuthSms's request (TRANS_SMS_AUTH) with {verify_code}: empty sends the code to the card's
 * bind_mob, given it is checked. A failure is shown.
 */
class SmsAuthTask extends BaseAsyncTask {
    final PayAuthSmsProxy proxy;
    private String verifyCode;

    SmsAuthTask(PayAuthSmsProxy proxy) {
        super(proxy.activity, ResIds.StringRes.submitLoading);
        this.proxy = proxy;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        verifyCode = (String) objects[0];
        PayInfo payInfo = PayInfoStore.get(proxy.activity.callingPid);
        PayRequest payRequest = payInfo.getPayRequest();
        JSONObject json = TransRequests.createOrderParams(context, payRequest);
        try {
            json.put("oid_userno", payInfo.getBasicInfo().oid_userno);
            json.put("no_agree", proxy.card.agreementno);
            json.put("bind_mob", proxy.card.bind_mob);
            json.put("verify_code", verifyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return TransRequests.send(context, json, payRequest, TransType.TRANS_SMS_AUTH);
    }

    @Override
    public void onResponse(JSONObject json) {
        if (verifyCode.isEmpty()) {
            proxy.onCodeSent();
        } else {
            proxy.onCodeChecked();
        }
    }
}
