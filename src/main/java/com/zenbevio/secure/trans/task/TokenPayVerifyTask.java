/*
 * Pay-verify step: sends the order fields plus the verification code as a token pay verify
 * transaction.
 */
package com.zenbevio.secure.trans.task;

import android.content.Context;

import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.trans.TransType;
import com.zenbevio.secure.model.PayRequest;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TokenPayVerifyTask extends BasePayTask {
    public TokenPayVerifyTask(Context context, PayRequest payRequest) {
        super(context, payRequest, ResIds.StringRes.TIP_TOKEN_PAY_VERIFY);
        setTransType(TransType.TRANS_TOKEN_PAY_VERIFY);
    }

    /**
     * params[0] is added as "verify_code", so the task must be run with at least one String. A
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
