package com.zenbevio.secure.proxy;

import com.zenbevio.secure.trans.SignsPasswdVerifyTask;
import com.zenbevio.secure.ui.ResIds;

import org.json.JSONObject;

/**
 * PatternLockProxy's check of the pattern drawn: accepted, it goes back to the payment; refused,
 * the gateway's message is shown and the pattern may be drawn again.
 */
class PatternVerifyTask extends SignsPasswdVerifyTask {
    final PatternLockProxy proxy;
    final String signs;

    PatternVerifyTask(PatternLockProxy proxy, String signs) {
        super(proxy.activity, proxy.payInfo, ResIds.StringRes.submitLoading);
        this.proxy = proxy;
        this.signs = signs;
    }

    @Override
    public void onResponse(JSONObject json) {
        proxy.onPatternAccepted(signs);
    }

    @Override
    public void onFailure(JSONObject json, String retCode, String retMsg) {
        super.onFailure(json, retCode, retMsg);
        proxy.onPatternRejected();
    }
}
