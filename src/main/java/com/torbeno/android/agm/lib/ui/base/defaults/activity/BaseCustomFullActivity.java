package com.torbeno.android.agm.lib.ui.base.defaults.activity;

import android.os.Bundle;

import com.torbeno.android.agm.lib.ui.base.BaseUIActivity;

import resources.AppResources;

/**
 * A screen with no top bar: initLayout sets the content, then initData and initViews run.
 */
public abstract class BaseCustomFullActivity extends BaseUIActivity {

    @Override
    protected void initState(Bundle savedInstanceState) {
        super.initState(savedInstanceState);
        setContentLayout(AppResources.LayoutRes.res_activity_base_full);
        setHeaderHidden(true);
        initLayout();
    }

    protected void initLayout() {
    }
}
