package com.zenbevio.secure.proxy;

import android.app.Activity;
import android.content.Intent;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.request.TransRequests;
import com.zenbevio.secure.trans.BaseTransTask;
import com.zenbevio.secure.trans.TransType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PayAuthIdCardProxy's check of the retyped card number (TRANS_BIND_CARD) with the order, the user
 * and his token. Accepted, the screen ends with RESULT_OK and the holder's id number
 * (intent_id_no) for the caller; refused, the gateway's message is shown.
 */
class BindCardTask extends BaseTransTask {
    final BaseActivity activity;
    final String cardNo;

    BindCardTask(PayAuthIdCardProxy proxy, BaseActivity activity, PayInfo payInfo, String progressMsg,
                 String cardNo) {
        super(activity, payInfo, progressMsg);
        this.activity = activity;
        this.cardNo = cardNo;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        PayRequest payRequest = payInfo.getPayRequest();
        BasicInfo basicInfo = payInfo.getBasicInfo();
        JSONObject json = TransRequests.createOrderParams(context, payRequest);
        mergeJson(json, payRequest.mPayOrder);
        try {
            json.put("oid_userno", basicInfo.oid_userno);
            json.put("token", basicInfo.token);
            json.put("card_no", cardNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return TransRequests.send(context, json, payRequest, TransType.TRANS_BIND_CARD);
    }

    @Override
    public void onResponse(JSONObject json) {
        Intent data = new Intent();
        data.putExtra("intent_id_no", json.optString("id_no"));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
