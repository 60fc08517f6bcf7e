package com.zenbevio.secure.proxy;

import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.SignCardMode;
import com.zenbevio.secure.trans.TransType;
import com.zenbevio.secure.trans.task.BasePayTask;
import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.util.JsonMapper;

import org.json.JSONObject;

/**
 * SignCardProxy's sign init (TRANS_SIGN_CARD_INIT) for the order's card: the reply, kept in
 * PayInfo as SignCardMode, names the card and carries the token the verify sends; the gateway has
 * sent the SMS code. A failure ends the signing with the gateway's answer.
 */
class SignCardInitTask extends BasePayTask {
    final SignCardProxy proxy;

    SignCardInitTask(SignCardProxy proxy) {
        super(proxy.activity, proxy.payInfo.getPayRequest(), ResIds.StringRes.TIP_TOKEN_SIGN);
        this.proxy = proxy;
        setTransType(TransType.TRANS_SIGN_CARD_INIT);
    }

    @Override
    public void onResult(PayResult payResult) {
        SignCardMode mode = new SignCardMode();
        JsonMapper.fillBean(payResult.toJsonObj(), mode);
        proxy.payInfo.setmSignCardMode(mode);
        proxy.onSignInit(mode);
    }

    @Override
    public void onFailure(JSONObject json, String retCode, String retMsg) {
        proxy.payInfo.setPayResult(new PayResult(json.toString()));
    }
}
