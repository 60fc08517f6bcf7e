/*
 * Forwards a click to BaseActivity.onCloseClicked, which passes it on to the current proxy if
 * there is one.
 */
package com.zenbevio.secure.activity;

import android.view.View;

class PayCloseListener implements View.OnClickListener{
    final BaseActivity activity;

    PayCloseListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onCloseClicked();
    }
}
