/*
 * Base for the payment and signing tasks. doInBackground calls buildRequest, which starts from the
 * order parameters and merges in the request's stored order copy. It then lets subclasses add
 * fields through appendParams and sends everything as the task's transaction type. onResponse
 * takes the "sign_notify" object, else "pay_notify", else the whole response, wraps it in a
 * PayResult and passes it to onResult. setTransType must be called before the task runs, and the
 * shown subclasses do this in their constructors.
 */
package com.zenbevio.secure.trans.task;

import android.content.Context;

import com.zenbevio.secure.request.TransRequests;
import com.zenbevio.secure.trans.BaseAsyncTask;
import com.zenbevio.secure.trans.TransType;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;

import org.json.JSONObject;

public abstract class BasePayTask extends BaseAsyncTask {
    private String tag = BasePayTask.class.toString();
    protected PayRequest payRequest;
    private TransType transType;

    public BasePayTask(Context context, PayRequest payRequest) {
        super(context);
        this.payRequest = payRequest;
    }

    public BasePayTask(Context context, PayRequest payRequest, String progressMsg) {
        super(context, progressMsg);
        this.payRequest = payRequest;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        return buildRequest((String[]) objects);
    }

    /**
     * Order matters: appendParams runs after the merge, so fields added by subclasses, such as
     * verify_code, are in the JSON that is sent.
     */
    protected JSONObject buildRequest(String... params) {
        JSONObject json = TransRequests.createOrderParams(context, payRequest);
        mergeJson(json, payRequest.mPayOrder);
        appendParams(json, params);
        return TransRequests.send(context, json, payRequest, transType);
    }

    /**
     * Hook that adds nothing by default. Subclasses that need extra fields override it.
     */
    protected void appendParams(JSONObject json, String... params) {
    }

    public void setTransType(TransType transType) {
        this.transType = transType;
    }

    public abstract void onResult(PayResult payResult);

    @Override
    public void onResponse(JSONObject json) {
        JSONObject jsonObj = json.optJSONObject("sign_notify");
        if (jsonObj == null) {
            jsonObj = json.optJSONObject("pay_notify");
        }
        // A response without either notify object is parsed whole as the result.
        PayResult payResult = jsonObj != null ? new PayResult(jsonObj.toString()) : new PayResult(json.toString());
        onResult(payResult);
    }
}
