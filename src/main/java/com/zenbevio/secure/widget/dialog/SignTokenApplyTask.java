/*
 * Sign-mode token apply request for PaySmsDialogPreCard: a result is ignored, and a failure goes
 * to the dialog's showFailResult, which shows a toast or stores the result depending on
 * error_show_mode.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Context;

import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.trans.task.TokenSignApplyTask;

import org.json.JSONObject;

class SignTokenApplyTask extends TokenSignApplyTask {

    SignTokenApplyTask(PaySmsDialogPreCard paysmsdialog, Context context,
            PayRequest payRequest) {
        super(context, payRequest);
        paySmsDialog = paysmsdialog;
    }

    final PaySmsDialogPreCard paySmsDialog;

    @Override
    public void onResult(PayResult payresult) {
    }

    @Override
    public void onFailure(JSONObject jsonobject, String retCode, String errorDesc) {
        paySmsDialog.showFailResult(jsonobject, errorDesc);
    }
}
