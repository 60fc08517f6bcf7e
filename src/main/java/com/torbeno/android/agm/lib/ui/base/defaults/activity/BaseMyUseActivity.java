/*
 * Base activity that only sets its own base layout before the base class builds the views.
 */
package com.torbeno.android.agm.lib.ui.base.defaults.activity;

import com.torbeno.android.agm.lib.ui.base.BaseUIActivity;

import resources.AppResources;

public abstract class BaseMyUseActivity extends BaseUIActivity {

    @Override
    protected void initViews() {
        setContentLayout(AppResources.LayoutRes.res_activity_base_my_use);
        super.initViews();
    }
}
