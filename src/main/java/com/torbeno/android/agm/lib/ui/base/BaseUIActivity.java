package com.torbeno.android.agm.lib.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import resources.AppResources;

/**
 * Base of every screen. onCreate runs initState, initData, then initViews. A frame set with setContentLayout
 * holds a header, the content (what setContentView inflates), a footer and a loading overlay.
 */
public abstract class BaseUIActivity extends FragmentActivity implements View.OnClickListener {

    private View frame;
    private View content;
    private final LocalActions actions = new LocalActions() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBroadcastReceived(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.add(this);
        initState(savedInstanceState);
        initData();
        initViews();
        actions.register(this);
    }

    @Override
    protected void onDestroy() {
        actions.unregister(this);
        ActivityStack.remove(this);
        super.onDestroy();
    }

    protected void initState(Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    protected void initViews() {
    }

    @Override
    public void onClick(View v) {
    }

    /** Listens for a local broadcast with this action from the end of onCreate until onDestroy. */
    protected void registerAction(String action) {
        actions.add(action);
    }

    protected void onBroadcastReceived(Intent intent) {
    }

    protected void setContentLayout(int layoutResId) {
        frame = LayoutInflater.from(this).inflate(layoutResId, null);
        if (content != null) {
            ((ViewGroup) content.getParent()).removeView(content);
            ((ViewGroup) frame.findViewById(getContainerId())).addView(content);
        }
        super.setContentView(frame);
    }

    @Override
    public void setContentView(int layoutResId) {
        if (frame == null) {
            super.setContentView(layoutResId);
            content = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        } else {
            ViewGroup container = (ViewGroup) frame.findViewById(getContainerId());
            container.removeAllViews();
            content = LayoutInflater.from(this).inflate(layoutResId, container, false);
            container.addView(content);
        }
    }

    protected int getContainerId() {
        return AppResources.IdRes.base_id_content;
    }

    /** Puts a custom top bar into the frame's header. */
    protected void setCustomTop(View top) {
        ViewGroup header = (ViewGroup) frame.findViewById(AppResources.IdRes.base_id_header);
        header.removeAllViews();
        header.addView(top);
    }

    protected void showLoading(boolean show) {
        setShown(AppResources.IdRes.base_id_loading, show);
    }

    public void setHeaderHidden(boolean hidden) {
        setShown(AppResources.IdRes.base_id_header, !hidden);
    }

    public void setContentHidden(boolean hidden) {
        setShown(getContainerId(), !hidden);
    }

    public void setFooterHidden(boolean hidden) {
        setShown(AppResources.IdRes.base_id_footer, !hidden);
    }

    private void setShown(int id, boolean shown) {
        View view = frame == null ? null : frame.findViewById(id);
        if (view != null) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    /** Lets the screen colour the status bar (setStatusBarColor) or gives that back to the theme. */
    protected void setTranslucentStatus(boolean on) {
        if (on) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    protected void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }
}
