/*
 * Base activity that turns on FLAG_FULLSCREEN when the window does not already have it, so the
 * status bar is hidden, then sets the full-screen base layout before the base class builds the
 * views.
 */
package com.torbeno.android.agm.lib.ui.base.defaults.activity;

import android.view.WindowManager;

import com.torbeno.android.agm.lib.ui.base.BaseUIActivity;

import resources.AppResources;

public abstract class BaseFullActivity extends BaseUIActivity {

    @Override
    protected void initViews() {
        if((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentLayout(AppResources.LayoutRes.res_activity_base_full);
        super.initViews();
    }
}
