package com.zenbevio.secure.proxy;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.request.TransRequests;
import com.zenbevio.secure.trans.BaseAsyncTask;
import com.zenbevio.secure.trans.TransType;
import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.util.JsonMapper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * PluginProxy's session request (TRANS_USER_INIT) for the order: the reply fills BasicInfo; a
 * failure ends the payment with the gateway's answer.
 */
class UserInitTask extends BaseAsyncTask {
    final PluginProxy proxy;

    UserInitTask(PluginProxy proxy) {
        super(proxy.activity, ResIds.StringRes.PAY_INIT_MESSAGE);
        this.proxy = proxy;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        PayRequest payRequest = proxy.payInfo.getPayRequest();
        JSONObject json = TransRequests.createOrderParams(context, payRequest);
        mergeJson(json, payRequest.mPayOrder);
        return TransRequests.send(context, json, payRequest, TransType.TRANS_USER_INIT);
    }

    @Override
    public void onResponse(JSONObject json) {
        BasicInfo info = new BasicInfo();
        JsonMapper.fillBean(json, info);
        info.bindcards = cards(json.optJSONArray("bindcards"));
        JSONObject first = json.optJSONObject("firstcard_bind");
        if (first != null) {
            info.firstcard_bind = new BankCard();
            JsonMapper.fillBean(first, info.firstcard_bind);
        }
        info.credits = items(json.optJSONArray("credits"));
        info.debits = items(json.optJSONArray("debits"));
        info.credits_suspend = keys(json.optJSONArray("credits_suspend"));
        info.debits_suspend = keys(json.optJSONArray("debits_suspend"));
        proxy.onBasicInfo(info);
    }

    @Override
    public void onFailure(JSONObject json, String retCode, String retMsg) {
        proxy.payInfo.setPayResult(new PayResult(json.toString()));
    }

    private static List cards(JSONArray array) {
        List<BankCard> list = new ArrayList<BankCard>();
        for (int i = 0; array != null && i < array.length(); i++) {
            BankCard card = new BankCard();
            JsonMapper.fillBean(array.optJSONObject(i), card);
            list.add(card);
        }
        return list;
    }

    private static List items(JSONArray array) {
        List<BankItem> list = new ArrayList<BankItem>();
        for (int i = 0; array != null && i < array.length(); i++) {
            BankItem item = new BankItem();
            JsonMapper.fillBean(array.optJSONObject(i), item);
            list.add(item);
        }
        return list;
    }

    private static Set keys(JSONArray array) {
        Set<String> set = new HashSet<String>();
        for (int i = 0; array != null && i < array.length(); i++) {
            set.add(array.optString(i));
        }
        return set;
    }
}
