/*
 * Closes whatever dialog the BaseActivity currently holds in its dialog field, leaving the payment
 * state untouched.
 */
package com.zenbevio.secure.activity;

import android.view.View;

import com.zenbevio.secure.util.CommonUtils;

class DialogDismissListener implements View.OnClickListener{
    final BaseActivity activity;

    DialogDismissListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.dismissDialog(this.activity.dialog);
    }
}
