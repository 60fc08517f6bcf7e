package com.zenbevio.secure.proxy;

import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.trans.task.TokenPayApplyTask;

import org.json.JSONObject;

/**
 * TokenPayInitProxy's first token pay apply: once the SMS code is sent the code dialog opens; a
 * failure ends the payment with the gateway's answer.
 */
class TokenPayApplyCallback extends TokenPayApplyTask {
    final TokenPayInitProxy proxy;

    TokenPayApplyCallback(TokenPayInitProxy proxy) {
        super(proxy.activity, proxy.payInfo.getPayRequest());
        this.proxy = proxy;
    }

    @Override
    public void onResult(PayResult payResult) {
        proxy.onSmsSent();
    }

    @Override
    public void onFailure(JSONObject json, String retCode, String retMsg) {
        proxy.payInfo.setPayResult(new PayResult(json.toString()));
    }
}
