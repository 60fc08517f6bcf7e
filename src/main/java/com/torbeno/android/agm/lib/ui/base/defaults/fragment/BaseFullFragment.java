package com.torbeno.android.agm.lib.ui.base.defaults.fragment;

import android.view.View;

import com.torbeno.android.agm.lib.ui.base.BaseUIFragment;

/**
 * A fragment filling its page: initLayout chooses the layout (setContentLayout), then initContent,
 * initData and initViews (findView) run on the inflated view.
 */
public abstract class BaseFullFragment extends BaseUIFragment implements View.OnClickListener {

    @Override
    protected View createView() {
        initLayout();
        View view = super.createView();
        initContent();
        initData();
        initViews();
        return view;
    }

    protected void initLayout() {
    }

    protected void initContent() {
    }

    protected void initData() {
    }

    protected void initViews() {
    }

    @Override
    public void onClick(View v) {
    }
}
