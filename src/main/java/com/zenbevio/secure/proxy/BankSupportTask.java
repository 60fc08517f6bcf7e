package com.zenbevio.secure.proxy;

import android.content.Context;

import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.request.TransRequests;
import com.zenbevio.secure.trans.BaseAsyncTask;
import com.zenbevio.secure.trans.TransType;
import com.zenbevio.secure.util.JsonMapper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The banks new cards may come from (TRANS_BANK_SUPPORT): {banks:[BankItem]}, asked quietly.
 */
abstract class BankSupportTask extends BaseAsyncTask {
    private final PayInfo payInfo;

    BankSupportTask(Context context, PayInfo payInfo) {
        super(context);
        this.payInfo = payInfo;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        PayRequest payRequest = payInfo.getPayRequest();
        return TransRequests.send(context, TransRequests.createOrderParams(context, payRequest), payRequest,
                TransType.TRANS_BANK_SUPPORT);
    }

    @Override
    public void onResponse(JSONObject json) {
        List<BankItem> banks = new ArrayList<BankItem>();
        JSONArray array = json.optJSONArray("banks");
        for (int i = 0; array != null && i < array.length(); i++) {
            BankItem item = new BankItem();
            JsonMapper.fillBean(array.optJSONObject(i), item);
            banks.add(item);
        }
        onBanks(banks);
    }

    abstract void onBanks(List<BankItem> banks);
}
