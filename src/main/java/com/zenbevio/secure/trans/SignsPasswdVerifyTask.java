/*
 * Sends the encrypted payment password for verification. It builds the base parameters from the
 * PayInfo request, adds the password, the user number and the token from the basic info, and sends
 * them as the signs-password verify transaction. The PayInfo must hold both a basic info and a pay
 * request before the task runs.
 */
package com.zenbevio.secure.trans;

import android.content.Context;

import com.zenbevio.secure.request.TransRequests;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class SignsPasswdVerifyTask extends BaseTransTask {
    public SignsPasswdVerifyTask(Context context, PayInfo payInfo, String progressMsg) {
        super(context, payInfo, progressMsg);
    }

    @Override
    protected Object doInBackground(Object... objects) {
        // The task must be executed with String arguments, because the varargs array is cast to
        // String[].
        return buildSignsPasswdRequest((String[]) objects);
    }

    /**
     * params[0] is the already encrypted password, sent under the key "signs". A JSONException
     * while adding keys is ignored, and the request is sent with whatever was added.
     */
    protected JSONObject buildSignsPasswdRequest(String... params) {
        String encryptPasswd = params[0];
        BasicInfo baseInfo = payInfo.getBasicInfo();
        PayRequest payRequest = payInfo.getPayRequest();
        JSONObject json = TransRequests.createParams(context, payRequest);
        try {
            json.put("signs", encryptPasswd);
            json.put("oid_userno", baseInfo.oid_userno);
            json.put("token", baseInfo.token);
        } catch (JSONException e) {
        }
        return TransRequests.send(context, json, payRequest,
                TransType.TRANS_SIGNSPASSWD_VERIFY);
    }

    /**
     * The response is not handled here.
     */
    @Override
    public void onResponse(JSONObject json) {
    }
}
