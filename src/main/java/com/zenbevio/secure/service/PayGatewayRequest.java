/*
 * HTTP request that asks for a pay gateway on behalf of a BasePayPage and routes the response back
 * to it.
 */
package com.zenbevio.secure.service;

import android.content.Context;

import com.zenbevio.secure.trans.BaseHttpRequest;
import com.zenbevio.secure.model.PayResult;

import org.json.JSONObject;

/**
 * 建立支付网关的请求
 * 
 * 
 */
class PayGatewayRequest extends BaseHttpRequest {

    final BasePayPage page;

    PayGatewayRequest(BasePayPage page, Context context) {
        super(context);
        this.page = page;
    }

    @Override
    public void onSuccess(JSONObject order) {
        super.onSuccess(order);

        // Success reads payload.gateway_url and payload.metadata, clears the page's submitting
        // flag, then passes the whole response to onGatewayReady.
        JSONObject data = order.optJSONObject("payload");

        String gateway = data.optString("gateway_url");
        JSONObject metadata = data.optJSONObject("metadata");

        page.submitting = false;
        page.onGatewayReady(order, gateway, metadata);
    }

    @Override
    public void onFailure(JSONObject order, String alert, String ret_code) {
        super.onFailure(order, alert, ret_code);

        // On failure the whole response becomes the stored pay result, and the page is not called.
        payInfo.setPayResult(new PayResult(order));
    }
}
