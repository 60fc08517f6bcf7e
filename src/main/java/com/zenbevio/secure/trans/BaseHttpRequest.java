package com.zenbevio.secure.trans;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.request.TransRequests;
import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.util.PayInfoStore;
import com.zenbevio.secure.widget.Progress;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Asks the gateway for the bank page of the order (TRANS_GATEWAY_PAGE) with {pay_type, page_mode,
 * extra_info}. A reply with ret_code "0000" goes to onSuccess; any other, or none (network time-out
 * 1009), to onFailure with its message and code. The context must be the payment's BaseActivity.
 */
public abstract class BaseHttpRequest extends AsyncTask {
    protected Context context;
    public PayInfo payInfo;
    private Dialog progress;

    public BaseHttpRequest(Context context) {
        this.context = context;
        this.payInfo = PayInfoStore.get(((BaseActivity) context).callingPid);
    }

    public void start(String[] params) {
        execute((Object[]) params);
    }

    @Override
    protected void onPreExecute() {
        progress = Progress.show(context, ResIds.StringRes.PAY_INIT_MESSAGE);
    }

    @Override
    protected Object doInBackground(Object... objects) {
        PayRequest payRequest = payInfo.getPayRequest();
        JSONObject json = TransRequests.createOrderParams(context, payRequest);
        try {
            Iterator<String> keys = payRequest.mPayOrder.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                json.put(key, payRequest.mPayOrder.get(key));
            }
            json.put("return_url", payRequest.return_url);
            json.put("pay_type", objects[0]);
            json.put("page_mode", objects[1]);
            json.put("extra_info", objects[2]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return TransRequests.send(context, json, payRequest, TransType.TRANS_GATEWAY_PAGE);
    }

    @Override
    protected void onPostExecute(Object result) {
        CommonUtils.dismissDialog(progress);
        JSONObject json = (JSONObject) result;
        if (json == null) {
            json = new PayResult(PayResult.PAY_NETWORK_CONN_TIMEOUT).toJsonObj();
        }
        if ("0000".equals(json.optString("ret_code"))) {
            onSuccess(json);
        } else {
            onFailure(json, json.optString("ret_msg"), json.optString("ret_code"));
        }
    }

    public void onSuccess(JSONObject order) {
    }

    /** Shows the gateway's message. */
    public void onFailure(JSONObject order, String alert, String ret_code) {
        CommonUtils.showToast(context, alert, Toast.LENGTH_SHORT);
    }
}
