package com.zenbevio.secure.widget;

import android.view.View;

import com.zenbevio.secure.util.CommonUtils;

/**
 * The tip's button closes the tip.
 */
class ValidTimeStateDialogListener implements View.OnClickListener {
    final ValidTimeStateImageView view;

    ValidTimeStateDialogListener(ValidTimeStateImageView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.dismissDialog(view.mMessage);
    }
}
