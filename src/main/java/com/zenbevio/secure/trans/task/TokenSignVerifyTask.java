/*
 * Sign-verify step: sends the order fields plus the verification code as a token sign verify
 * transaction, with the signing progress message.
 */
package com.zenbevio.secure.trans.task;

import android.content.Context;

import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.trans.TransType;
import com.zenbevio.secure.model.PayRequest;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TokenSignVerifyTask extends BasePayTask {
    public TokenSignVerifyTask(Context context, PayRequest payRequest) {
        super(context, payRequest, ResIds.StringRes.TIP_TOKEN_SIGN);
        setTransType(TransType.TRANS_TOKEN_SIGN_VERIFY);
    }

    /**
     * params[0] becomes "verify_code", so at least one String argument is required. A
     * JSONException is only printed.
     */
    @Override
    protected void appendParams(JSONObject jsonObject, String... params) {
        super.appendParams(jsonObject, params);
        try {
            jsonObject.put("verify_code", params[0]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
