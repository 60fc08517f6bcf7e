package com.torbeno.android.agm.lib.ui.base.defaults.activity;

import android.os.Bundle;

import com.torbeno.android.agm.lib.ui.base.BaseUIActivity;

import resources.AppResources;

/**
 * A screen with a custom top bar above its content: initStatusBar, initTopBar (setCustomTop),
 * initContentView (setContentView), then initData and initViews run.
 */
public abstract class BaseCustomTopActivity extends BaseUIActivity {

    @Override
    protected void initState(Bundle savedInstanceState) {
        super.initState(savedInstanceState);
        setContentLayout(AppResources.LayoutRes.res_activity_base_full);
        initStatusBar();
        initTopBar();
        initContentView();
    }

    protected void initStatusBar() {
    }

    protected void initTopBar() {
    }

    protected void initContentView() {
    }
}
