/*
 * Payment request for the "tokensign" pay mode; it swaps in a token-only check and keeps its own
 * copy of the raw order.
 */
package com.zenbevio.secure.model.RequestBeans;

import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenPayRequest extends PayRequest {

    private String token;

    public TokenPayRequest(JSONObject payOrder) {
        super(payOrder);
    }

    /**
     * Replaces the base check rather than extending it: only a non-empty token is required, so the
     * merchant-number check is not run for this type.
     */
    @Override
    public PayResult checkPayRequest() {

        // token 不能为空
        if (CommonUtils.isEmpty(token)) {
            return PayResult.paramInvalid("token");
        }

        return null;
    }

    /**
     * @return the token
     */
    public String getToken() {
        return token;
    }

    /**
     * The order is reserialized into a new JSONObject; on a parse error mPayOrder keeps its
     * previous value.
     */
    @Override
    protected void initOrder(JSONObject payOrder) {

        try {
            mPayOrder = new JSONObject(payOrder.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param token
     *            the token to set
     */
    public void setToken(String token) {
        this.token = token;
    }
}
