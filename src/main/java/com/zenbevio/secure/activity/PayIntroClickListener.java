/*
 * Forwards a click to BaseActivity.restartPayIntro, which launches a fresh PayIntro screen for the
 * same pid.
 */
package com.zenbevio.secure.activity;

import android.view.View;

class PayIntroClickListener implements View.OnClickListener{
    final BaseActivity activity;

    PayIntroClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.restartPayIntro();
    }
}
