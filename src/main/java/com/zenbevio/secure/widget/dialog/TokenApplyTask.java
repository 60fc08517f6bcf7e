package com.zenbevio.secure.widget.dialog;

import android.content.Context;

import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.trans.task.TokenPayApplyTask;

import org.json.JSONObject;

/**
 * Pay-mode token apply request for PaySmsDialogPreCard: a result is ignored, and a failure goes to
 * the dialog's showFailResult, which shows a toast or stores the result depending on
 * error_show_mode.
 */
class TokenApplyTask extends TokenPayApplyTask {

    final PaySmsDialogPreCard paySmsDialog;

    @Override
    public void onResult(PayResult payresult) {
    }

    @Override
    public void onFailure(JSONObject jsonObject, String retCode, String errorDesc) {
        paySmsDialog.showFailResult(jsonObject, errorDesc);
    }

    TokenApplyTask(PaySmsDialogPreCard paysmsdialog, Context context,
            PayRequest payRequest) {
        super(context, payRequest);
        paySmsDialog = paysmsdialog;
    }
}
