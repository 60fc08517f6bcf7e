package com.zenbevio.secure.trans;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.widget.Progress;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * A gateway request run in the background. Subclasses build and send it in doInBackground and
 * return the reply; a progress dialog with the given message shows meanwhile. A reply with ret_code
 * "0000" goes to onResponse, any other to onFailure; no reply counts as a network time-out (1009).
 */
public abstract class BaseAsyncTask extends AsyncTask {
    public Context context;
    private final String progressMsg;
    private Dialog progress;

    public BaseAsyncTask(Context context) {
        this(context, null);
    }

    public BaseAsyncTask(Context context, String progressMsg) {
        this.context = context;
        this.progressMsg = progressMsg;
    }

    /** Starts the request with its parameters. */
    public void executeTask(String[] params) {
        execute((Object[]) params);
    }

    @Override
    protected void onPreExecute() {
        if (progressMsg != null) {
            progress = Progress.show(context, progressMsg);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        CommonUtils.dismissDialog(progress);
        JSONObject json = (JSONObject) result;
        if (json == null) {
            PayResult timeout = new PayResult(PayResult.PAY_NETWORK_CONN_TIMEOUT);
            json = timeout.toJsonObj();
        }
        String retCode = json.optString("ret_code");
        if ("0000".equals(retCode)) {
            onResponse(json);
        } else {
            onFailure(json, retCode, json.optString("ret_msg"));
        }
    }

    public abstract void onResponse(JSONObject json);

    /** Shows the gateway's message. */
    public void onFailure(JSONObject json, String retCode, String retMsg) {
        CommonUtils.showToast(context, retMsg, Toast.LENGTH_SHORT);
    }

    /** Copies every key of src into dst. */
    protected void mergeJson(JSONObject dst, JSONObject src) {
        if (src == null) {
            return;
        }
        Iterator<String> keys = src.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                dst.put(key, src.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
