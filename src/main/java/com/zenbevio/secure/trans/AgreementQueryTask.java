package com.zenbevio.secure.trans;

import android.content.Context;

import com.zenbevio.secure.model.AgreementInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.request.TransRequests;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the agreements that go with a bank (bankCode): {agreements:[{title,url}]}. Runs quietly
 * (progressMsg null) unless a message is given; showErrors decides whether a failure is shown.
 */
public abstract class AgreementQueryTask extends BaseAsyncTask {
    private final PayInfo payInfo;
    private final String bankCode;
    private final boolean showErrors;

    public AgreementQueryTask(Context context, String progressMsg, PayInfo payInfo, String bankCode,
                              boolean showErrors) {
        super(context, progressMsg);
        this.payInfo = payInfo;
        this.bankCode = bankCode;
        this.showErrors = showErrors;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        PayRequest payRequest = payInfo.getPayRequest();
        JSONObject json = TransRequests.createOrderParams(context, payRequest);
        try {
            json.put("bank_code", bankCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return TransRequests.send(context, json, payRequest, TransType.TRANS_AGREEMENT_QUERY);
    }

    @Override
    public void onResponse(JSONObject json) {
        List<AgreementInfo> list = new ArrayList<AgreementInfo>();
        JSONArray array = json.optJSONArray("agreements");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            AgreementInfo info = new AgreementInfo();
            info.title = item.optString("title");
            info.url = item.optString("url");
            list.add(info);
        }
        onAgreementsLoaded(list);
    }

    @Override
    public void onFailure(JSONObject json, String retCode, String retMsg) {
        if (showErrors) {
            super.onFailure(json, retCode, retMsg);
        }
    }

    public abstract void onAgreementsLoaded(List agreementInfoList);
}
