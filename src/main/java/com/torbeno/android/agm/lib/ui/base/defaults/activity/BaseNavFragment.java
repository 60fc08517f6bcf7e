/*
 * Fragment form of the tab-bar base. It builds a FragmentTabHost inside its own view with the
 * child fragment manager, so tab fragments are nested in this fragment. Subclasses register tabs
 * with addTab from initContent, which createView calls before building the host; with no tabs, a
 * single empty placeholder tab is shown. The listener and selected index are stored so they apply
 * whether they are set before or after createView.
 */
package com.torbeno.android.agm.lib.ui.base.defaults.activity;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.torbeno.android.agm.lib.ui.base.BaseUIFragment;
import com.torbeno.android.agm.lib.ui.base.TabInfo;
import com.torbeno.android.agm.lib.ui.base.defaults.fragment.BaseFullFragment;

import common.ListUtils;
import common.StringUtils;

import resources.AppResources;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNavFragment extends BaseUIFragment {
    /**
     * Placeholder fragment with no content, used when no tab was registered.
     */
    public static class EmptyFragment extends BaseFullFragment {

        @Override
        protected void initContent() {

        }

        @Override
        protected void initData() {

        }
    }

    /**
     * Null until createView runs, so the tab methods check it first.
     */
    private FragmentTabHost tabHost;
    private View tabContainer;

    /**
     * Registered tabs; list position equals tab index in the host.
     */
    private List<TabInfo> tabs;
    /**
     * Kept so that values set before createView are applied once the host is built.
     */
    private TabHost.OnTabChangeListener tabChangeListener;
    private int selectedTab;

    @Override
    protected void initState(Bundle savedInstanceState) {
        super.initState(savedInstanceState);
        tabs = new ArrayList<TabInfo>(4);
    }

    @Override
    protected View createView() {
        // The layout is set before super.createView, which returns the view searched below.
        setContentLayout(AppResources.LayoutRes.res_activity_base_nav);
        View contentView = super.createView();
        tabContainer = contentView.findViewById(AppResources.IdRes.base_id_container);
        // initContent runs before the host is built, so its addTab calls are included in the loop
        // below.
        initContent();
        tabHost = (FragmentTabHost)contentView.findViewById(android.R.id.tabhost);
        // The child fragment manager nests the tab fragments inside this fragment and places them
        // in the content root container.
        tabHost.setup(context,getChildFragmentManager(), AppResources.IdRes.base_id_content_root);
        tabHost.getTabWidget().setDividerDrawable(null);
        if(ListUtils.isNotEmpty(tabs)) {
            for(int i = 0, size = tabs.size(); i < size; i++) {
                TabInfo tabInfo = tabs.get(i);
                // The tag is the class name plus the index, so repeated fragment classes still get
                // unique tags.
                tabHost.addTab(tabHost.newTabSpec(tabInfo.getFragmentClass().getName()+i)
                        .setIndicator(buildTabIndicator(tabInfo.getTitle(), tabInfo.getIconRes())),
                        tabInfo.getFragmentClass(),
                        tabInfo.getArgs());
            }
        } else {
            // With no tabs, one untitled placeholder tab with a fixed icon is added.
            tabHost.addTab(tabHost.newTabSpec(EmptyFragment.class.getName())
                    .setIndicator(buildTabIndicator(null, AppResources.DrawableRes.res_color_white_rect_btn_normal)),
                    EmptyFragment.class,
                    null);
        }
        setOnTabChangeListener(tabChangeListener);
        // Out-of-range stored indexes leave the host's default selection.
        setCurrentTab(selectedTab);
        return contentView;
    }

    protected abstract void initContent();

    public void addTab(@StringRes int titleRes, @DrawableRes int iconRes, Class<? extends BaseUIFragment> fragmentClass) {
        addTab(getString(titleRes),iconRes,fragmentClass,null);
    }

    public void addTab(@StringRes int titleRes, @DrawableRes int iconRes, Class<? extends BaseUIFragment> fragmentClass, Bundle args) {
        addTab(getString(titleRes),iconRes,fragmentClass,args);
    }

    public void addTab(String title, @DrawableRes int iconRes, Class<? extends BaseUIFragment> fragmentClass) {
        addTab(title,iconRes,fragmentClass,null);
    }

    /**
     * Only records the tab. It reaches the host in createView, or through refreshTabs after
     * clearTabs.
     */
    public void addTab(String title, @DrawableRes int iconRes, Class<? extends BaseUIFragment> fragmentClass, Bundle args) {
        TabInfo tabInfo = new TabInfo();
        tabInfo.setTitle(title);
        tabInfo.setIconRes(iconRes);
        tabInfo.setFragmentClass(fragmentClass);
        tabInfo.setArgs(args);
        tabs.add(tabInfo);
    }

    /**
     * An index with no child view in the tab widget is ignored.
     */
    public void setTabDotVisibility(int index, int visibility) {
        if(tabHost!=null) {
            View v = tabHost.getTabWidget().getChildTabViewAt(index);
            if(v!=null) {
                v.findViewById(AppResources.IdRes.base_id_tab_dot).setVisibility(visibility);
            }

        }
    }

    public void clearTabs() {
        if(tabHost!=null) {
            tabHost.clearAllTabs();
            if(ListUtils.isNotEmpty(tabs)) {
                tabs.clear();
            }
        }
    }

    /**
     * Adds every listed tab without clearing the host, so it is meant to follow clearTabs and new
     * addTab calls.
     */
    public void refreshTabs() {
        if(tabHost!=null && ListUtils.isNotEmpty(tabs)) {
            TabInfo tabInfo;
            for(int i = 0, size = tabs.size(); i < size; i++) {
                tabInfo = tabs.get(i);
                tabHost.addTab(tabHost.newTabSpec(tabInfo.getFragmentClass().getName()+i)
                        .setIndicator(buildTabIndicator(tabInfo.getTitle(), tabInfo.getIconRes())),
                        tabInfo.getFragmentClass(),
                        tabInfo.getArgs());
            }
        }
    }

    /**
     * The index is stored even when it is out of range; the host changes only for 0 to tabs.size()
     * - 1.
     */
    public void setCurrentTab(int index) {
        selectedTab = index;
        if(tabHost!=null && index >=0 && index < tabs.size()) {
            tabHost.setCurrentTab(index);
        }
    }

    public int getCurrentTab() {
        return tabHost!=null?tabHost.getCurrentTab():0;
    }

    public void setOnTabChangeListener(TabHost.OnTabChangeListener listener) {
        tabChangeListener = listener;
        if(tabHost!=null) {
            tabHost.setOnTabChangedListener(tabChangeListener);
        }
    }

    @Override
    public void setContentHidden(boolean contentHidden) {
        // The base class handles its own parts first, then the tab container follows the same
        // hidden state.
        super.setContentHidden(contentHidden);
        if(contentHidden) {
            if(tabContainer!=null) {
                tabContainer.setVisibility(View.GONE);
            }
        } else {
            if(tabContainer!=null) {
                tabContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private View createTabIndicator(@StringRes int titleRes, @DrawableRes int iconRes) {
        return buildTabIndicator(getString(titleRes),iconRes);
    }

    /**
     * Uses the fragment's context to inflate the indicator. A null or empty title hides the text
     * view, leaving only the icon, which is set as a background.
     */
    private View buildTabIndicator(String title, @DrawableRes int iconRes) {
        View indicator = LayoutInflater.from(context).inflate(AppResources.LayoutRes.res_layout_base_navbar_tab_indicator,null);
        ((ImageView)indicator.findViewById(AppResources.IdRes.base_id_tab_img)).setBackgroundResource(iconRes);
        TextView title_tv = (TextView)indicator.findViewById(AppResources.IdRes.base_id_tab_text);
        if(StringUtils.isEmpty(title)) {
            title_tv.setVisibility(View.GONE);
        } else {
            title_tv.setVisibility(View.VISIBLE);
            title_tv.setText(title);
        }
        return indicator;
    }
}
