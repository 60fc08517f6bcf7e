package com.zenbevio.secure.proxy;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.request.TransRequests;
import com.zenbevio.secure.trans.BaseAsyncTask;
import com.zenbevio.secure.trans.TransType;
import com.zenbevio.secure.ui.ResIds;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unbinds a bound card at the gateway (TRANS_CARD_UNBIND); a failure is shown.
 */
class CardUnbindTask extends BaseAsyncTask {
    final BankCardManageProxy proxy;
    final BankCard card;

    CardUnbindTask(BankCardManageProxy proxy, BankCard card) {
        super(proxy.activity, ResIds.StringRes.submitLoading);
        this.proxy = proxy;
        this.card = card;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        PayRequest payRequest = proxy.payInfo.getPayRequest();
        JSONObject json = TransRequests.createOrderParams(context, payRequest);
        try {
            json.put("oid_userno", proxy.payInfo.getBasicInfo().oid_userno);
            json.put("no_agree", card.agreementno);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return TransRequests.send(context, json, payRequest, TransType.TRANS_CARD_UNBIND);
    }

    @Override
    public void onResponse(JSONObject json) {
        proxy.onUnbound(card);
    }
}
