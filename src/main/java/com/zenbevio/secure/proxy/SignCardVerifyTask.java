package com.zenbevio.secure.proxy;

import android.widget.Toast;

import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.trans.TransType;
import com.zenbevio.secure.trans.task.BasePayTask;
import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SignCardProxy's code check (TRANS_SIGN_CARD_VERIFY) with the init's token: the sign_notify ends
 * the signing. A failure with error_show_mode "0" (or none) is shown and the code cleared for
 * another try; any other is the final result.
 */
class SignCardVerifyTask extends BasePayTask {
    final SignCardProxy proxy;

    SignCardVerifyTask(SignCardProxy proxy) {
        super(proxy.activity, proxy.payInfo.getPayRequest(), ResIds.StringRes.TIP_TOKEN_SIGN);
        this.proxy = proxy;
        setTransType(TransType.TRANS_SIGN_CARD_VERIFY);
    }

    @Override
    protected void appendParams(JSONObject json, String... params) {
        try {
            json.put("token", proxy.payInfo.getmSignCardMode().token);
            json.put("verify_code", params[0]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(PayResult payResult) {
        proxy.payInfo.setPayResult(payResult);
    }

    @Override
    public void onFailure(JSONObject json, String retCode, String retMsg) {
        if ("0".equals(json.optString("error_show_mode", "0"))) {
            CommonUtils.showToast(context, retMsg, Toast.LENGTH_SHORT);
            proxy.codeInput.setText("");
        } else {
            proxy.payInfo.setPayResult(new PayResult(json.toString()));
        }
    }
}
