package com.zenbevio.secure.widget.dialog;

import android.content.Context;

import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.trans.task.TokenSignVerifyTask;

import org.json.JSONObject;

/**
 * Token sign verify with the typed code: the result ends the signing; failures go to
 * showFailResult.
 */
class SignTokenVerifyTask extends TokenSignVerifyTask {

    final PaySmsDialogPreCard paySmsDialog;

    SignTokenVerifyTask(PaySmsDialogPreCard paysmsdialog, Context context, PayRequest payRequest) {
        super(context, payRequest);
        paySmsDialog = paysmsdialog;
    }

    @Override
    public void onResult(PayResult payresult) {
        paySmsDialog.mPayInfo.setPayResult(payresult);
    }

    @Override
    public void onFailure(JSONObject jsonObject, String retCode, String errorDesc) {
        paySmsDialog.showFailResult(jsonObject, errorDesc);
    }
}
