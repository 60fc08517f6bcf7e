/*
 * When the SMS dialog is cancelled, overwrites the PayInfo result with a cancellation result, so
 * the caller sees a cancel rather than any earlier outcome.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.DialogInterface;

import com.zenbevio.secure.model.PayResult;

class PaySmsCancelListener implements DialogInterface.OnCancelListener {
    final PaySmsDialogPreCard paySmsDialog;

    PaySmsCancelListener(PaySmsDialogPreCard paysmsdialog) {
        paySmsDialog = paysmsdialog;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface) {
        // The result is parsed from a single-quoted JSON-style string carrying code 1006 and a
        // user-cancelled message.
        paySmsDialog.mPayInfo
            .setPayResult(new PayResult(
                    "{'ret_code':'1006','ret_msg':'用户中途取消支付操作'}"
                            ));
    }
}
