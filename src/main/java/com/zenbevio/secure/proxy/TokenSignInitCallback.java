package com.zenbevio.secure.proxy;

import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.RequestBeans.TokenPayRequest;
import com.zenbevio.secure.model.TokenSignInitDomain;
import com.zenbevio.secure.trans.task.TokenSignInitTask;

import org.json.JSONObject;

/**
 * TokenPayInitProxy's token sign init: the reply goes on to the SMS step; a failure ends the
 * payment with the gateway's answer.
 */
class TokenSignInitCallback extends TokenSignInitTask {
    final TokenPayInitProxy proxy;

    TokenSignInitCallback(TokenPayInitProxy proxy, TokenPayRequest payRequest) {
        super(proxy.activity, payRequest);
        this.proxy = proxy;
    }

    @Override
    public void onTokenSignInit(TokenSignInitDomain domain) {
        proxy.onTokenInit(domain);
    }

    @Override
    public void onFailure(JSONObject json, String retCode, String retMsg) {
        proxy.payInfo.setPayResult(new PayResult(json.toString()));
    }
}
