package com.zenbevio.secure.trans;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.request.TransRequests;
import com.zenbevio.secure.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bound-card pay (TRANS_CARD_PAY) for one card. Parameters: {mod_passwd, password, verify_code,
 * flag_addinfo}; an empty verify_code asks the gateway to send the SMS code. The reply goes to one
 * hook: onNeedAddInfo when it names missing card info (add_pay_para), onResult when it carries the
 * final pay_notify, otherwise onSmsSent. A failure goes to onError: shown as a toast when its
 * error_show_mode is "0" or absent (the input is reset for another try), else it is the final
 * result and goes to onFailure.
 */
public abstract class PayCallbackBase extends BaseAsyncTask {
    public PayInfo payInfo;
    protected BankCard bankCard;

    public PayCallbackBase(Context context, PayInfo payInfo, BankCard bankCard, String progressMsg) {
        super(context, progressMsg);
        this.payInfo = payInfo;
        this.bankCard = bankCard;
    }

    /** The SMS-code request, sent without a progress dialog. */
    public PayCallbackBase(Context context, PayInfo payInfo, BankCard bankCard, int typePasswd) {
        super(context);
        this.payInfo = payInfo;
        this.bankCard = bankCard;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        String[] params = (String[]) objects;
        PayRequest payRequest = payInfo.getPayRequest();
        BasicInfo basicInfo = payInfo.getBasicInfo();
        JSONObject json = TransRequests.createOrderParams(context, payRequest);
        mergeJson(json, payRequest.mPayOrder);
        try {
            json.put("oid_userno", basicInfo.oid_userno);
            json.put("token", basicInfo.token);
            json.put("no_agree", bankCard.agreementno);
            json.put("card_no", bankCard.cardno);
            json.put("bank_code", bankCard.bankcode);
            json.put("card_type", bankCard.cardtype);
            json.put("bind_mob", bankCard.bind_mob);
            json.put("acct_name", bankCard.acctname);
            json.put("id_type", bankCard.idtype);
            json.put("id_no", bankCard.idCard);
            json.put("cvv2", bankCard.cvv2);
            json.put("vali_date", bankCard.validate);
            json.put("mod_passwd", params[0]);
            json.put("pwd_pay", params[1]);
            json.put("verify_code", params[2]);
            json.put("flag_addinfo", params[3]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return TransRequests.send(context, json, payRequest, TransType.TRANS_CARD_PAY);
    }

    @Override
    public void onResponse(JSONObject json) {
        JSONObject payNotify = json.optJSONObject("pay_notify");
        if (!TextUtils.isEmpty(json.optString("add_pay_para"))) {
            onNeedAddInfo(json);
        } else if (payNotify != null) {
            onResult(new PayResult(payNotify.toString()));
        } else {
            onMessage(json.optString("ret_msg"));
            onSmsSent();
        }
    }

    @Override
    public void onFailure(JSONObject json, String retCode, String retMsg) {
        onError(json, retCode, retMsg);
    }

    public void onError(JSONObject json, String retCode, String retMsg) {
        if ("0".equals(json.optString("error_show_mode", "0"))) {
            CommonUtils.showToast(context, retMsg, Toast.LENGTH_SHORT);
            onReset();
        } else {
            onFailure(new PayResult(json.toString()), retCode, retMsg);
        }
    }

    /** Clears the typed code for another try. */
    public abstract void onReset();

    public abstract void onMessage(String message);

    /** The gateway asks for the card info add_pay_para flags. */
    public abstract void onNeedAddInfo(JSONObject json);

    public abstract void onSmsSent();

    public abstract void onResult(PayResult payResult);

    /** The payment failed for good. */
    public abstract void onFailure(PayResult payResult, String retCode, String retMsg);
}
