package com.zenbevio.secure.proxy;

import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.request.TransRequests;
import com.zenbevio.secure.trans.BaseAsyncTask;
import com.zenbevio.secure.trans.TransType;
import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.util.JsonMapper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The card-bin lookup (TRANS_CARD_BIN): the bank and card type of the number typed on the new-card
 * screen (and the ID document types the bank accepts, idtype_list); an unknown number is marked on the card
 * number field.
 */
class CardBinTask extends BaseAsyncTask {
    final InputPresenter presenter;
    final String cardNo;

    CardBinTask(InputPresenter presenter, String cardNo) {
        super(presenter.activity, ResIds.StringRes.PAY_INIT_MESSAGE);
        this.presenter = presenter;
        this.cardNo = cardNo;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        PayRequest payRequest = presenter.payInfo.getPayRequest();
        JSONObject json = TransRequests.createOrderParams(context, payRequest);
        try {
            json.put("card_no", cardNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return TransRequests.send(context, json, payRequest, TransType.TRANS_CARD_BIN);
    }

    @Override
    public void onResponse(JSONObject json) {
        BankItem item = new BankItem();
        JsonMapper.fillBean(json, item);
        JSONObject idTypes = json.optJSONObject("idtype_list");
        if (idTypes != null) {
            item.idtype_list = new HashMap();
            for (Iterator<String> codes = idTypes.keys(); codes.hasNext(); ) {
                String code = codes.next();
                item.idtype_list.put(code, idTypes.optString(code));
            }
        }
        presenter.onCardBin(cardNo, item);
    }

    @Override
    public void onFailure(JSONObject json, String retCode, String retMsg) {
        presenter.cardNoEdit.setError(retMsg);
    }
}
