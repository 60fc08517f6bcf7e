package com.torbeno.android.agm.lib.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment whose view is the layout chosen with setContentLayout, inflated by createView. Local broadcasts
 * named with registerAction reach onBroadcastReceived while the view exists.
 */
public abstract class BaseUIFragment extends BaseFragment {

    protected Context context;
    private int contentLayout;
    private View contentView;
    private final LocalActions actions = new LocalActions() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBroadcastReceived(intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initState(savedInstanceState);
    }

    protected void initState(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = createView();
        actions.register(context);
        return view;
    }

    @Override
    public void onDestroyView() {
        actions.unregister(context);
        super.onDestroyView();
    }

    protected View createView() {
        // With no layout chosen (the tab hosts' EmptyFragment) the fragment has no view.
        contentView = contentLayout == 0 ? null : LayoutInflater.from(context).inflate(contentLayout, null);
        return contentView;
    }

    protected void setContentLayout(int layoutResId) {
        contentLayout = layoutResId;
    }

    public View findView(int id) {
        return contentView.findViewById(id);
    }

    /** Listens for a local broadcast with this action while the view exists. */
    protected void registerAction(String action) {
        actions.add(action);
    }

    protected void onBroadcastReceived(Intent intent) {
    }

    /** A fragment has no header or footer of its own; these hide nothing. */
    public void setHeaderHidden(boolean hidden) {
    }

    public void setContentHidden(boolean hidden) {
        if (contentView != null) {
            contentView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    public void setFooterHidden(boolean hidden) {
    }
}
