package com.zenbevio.secure.proxy;

import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.trans.task.TokenSignApplyTask;

import org.json.JSONObject;

/**
 * TokenPayInitProxy's first token sign apply: once the SMS code is sent the code dialog opens; a
 * failure ends the payment with the gateway's answer.
 */
class TokenSignApplyCallback extends TokenSignApplyTask {
    final TokenPayInitProxy proxy;

    TokenSignApplyCallback(TokenPayInitProxy proxy) {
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
