package com.zenbevio.secure.proxy;

import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.request.TransRequests;
import com.zenbevio.secure.trans.BaseTransTask;
import com.zenbevio.secure.trans.TransType;
import com.zenbevio.secure.ui.ResIds;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PatternLockProxy's SET request (TRANS_SIGNSPASSWD_SET): the new pattern's digest and the id
 * number passed in (params {signs, id_no}), with the user and his token as SignsPasswdVerifyTask
 * sends them. Once set, the pattern goes back to SetSignCodeDialog; a failure is shown.
 */
class SignCodeSetTask extends BaseTransTask {
    final PatternLockProxy proxy;
    final String signs;

    SignCodeSetTask(PatternLockProxy proxy, String signs) {
        super(proxy.activity, proxy.payInfo, ResIds.StringRes.submitLoading);
        this.proxy = proxy;
        this.signs = signs;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        String[] params = (String[]) objects;
        BasicInfo basicInfo = payInfo.getBasicInfo();
        PayRequest payRequest = payInfo.getPayRequest();
        JSONObject json = TransRequests.createParams(context, payRequest);
        try {
            json.put("signs", params[0]);
            json.put("id_no", params[1]);
            json.put("oid_userno", basicInfo.oid_userno);
            json.put("token", basicInfo.token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return TransRequests.send(context, json, payRequest, TransType.TRANS_SIGNSPASSWD_SET);
    }

    @Override
    public void onResponse(JSONObject json) {
        proxy.onPatternAccepted(signs);
    }
}
