/*
 * Base activity with a tab bar built on FragmentTabHost, plus status and navigation bar tinting
 * and root padding for the system bars. Subclasses register tabs with addTab during initContent.
 * initViews then sets up the tab host over the content root and adds one tab per registered
 * TabInfo, or a single placeholder EmptyFragment tab when none exist. Afterwards it applies the
 * listener and selected index stored in fields. Because those two values are stored, they take
 * effect whether they are set before or after the tab host exists.
 */
package com.torbeno.android.agm.lib.ui.base.defaults.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.torbeno.android.agm.lib.ui.base.BaseUIActivity;
import com.torbeno.android.agm.lib.ui.base.BaseUIFragment;
import com.torbeno.android.agm.lib.ui.base.TabInfo;
import com.torbeno.android.agm.lib.ui.base.defaults.fragment.BaseFullFragment;

import common.ListUtils;
import common.StringUtils;

import resources.AppResources;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNavActivity extends BaseUIActivity {
    /**
     * Placeholder fragment with no content, so the tab host always has at least one tab to show.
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
     * Created in initState; the bar setters and applyPadding do nothing while it is null.
     */
    private SystemBarTintManager tintManager;
    /**
     * Null until initViews, so the tab methods below check it before use.
     */
    private FragmentTabHost tabHost;
    private View tabContainer;

    /**
     * Registered tabs; a tab's position in this list is its index in the tab host.
     */
    private List<TabInfo> tabs;
    /**
     * The listener and the selected index are kept here so that values set before initViews are
     * applied once the tabs exist.
     */
    private TabHost.OnTabChangeListener tabChangeListener;
    private int selectedTab;

    private boolean fitTop,fitBottom;

    @Override
    protected void initState(Bundle savedInstanceState) {
        super.initState(savedInstanceState);
        setTranslucentStatus(true);
        setTranslucentNav(true);
        tintManager = new SystemBarTintManager(this);
        tabs = new ArrayList<TabInfo>(4);
    }

    @Override
    protected void initViews() {
        setStatusBarEnabled(true);
        setStatusBarColorRes(AppResources.ColorRes.res_color_statusbar);
        // With the navigation tint off, applyPadding adds no bottom padding.
        setNavBarEnabled(false);
        setContentLayout(AppResources.LayoutRes.res_activity_base_nav);
        tabContainer = findViewById(AppResources.IdRes.base_id_container);
        setFitSystemBars(true);
        // initContent runs before the host is set up, so addTab calls made in it are in tabs when
        // the loop below builds the tabs.
        initContent();

        tabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
        // Tab fragments go into the content root container and are managed by this activity's
        // support fragment manager.
        tabHost.setup(this, getSupportFragmentManager(), AppResources.IdRes.base_id_content_root);
        tabHost.getTabWidget().setDividerDrawable(null);
        if(ListUtils.isNotEmpty(tabs)) {
            for(int i = 0, size = tabs.size(); i < size; i++) {
                TabInfo tabInfo = tabs.get(i);
                // The tag is the class name plus the index, so two tabs using the same fragment
                // class still get distinct tags, e.g. HomeFragment0 and HomeFragment1.
                tabHost.addTab(tabHost.newTabSpec(tabInfo.getFragmentClass().getName() + i)
                        .setIndicator(buildTabIndicator(tabInfo.getTitle(), tabInfo.getIconRes())),
                        tabInfo.getFragmentClass(),
                        tabInfo.getArgs());
            }
        } else {
            // The placeholder gets no title, which hides its text, and a fixed drawable as its
            // icon.
            tabHost.addTab(tabHost.newTabSpec(EmptyFragment.class.getName())
                    .setIndicator(buildTabIndicator(null, AppResources.DrawableRes.res_color_white_rect_btn_normal)),
                    EmptyFragment.class,
                    null);
        }
        setOnTabChangeListener(tabChangeListener);
        // Applies a stored index; an index outside tabs leaves the host's default selection.
        setCurrentTab(selectedTab);
        super.initViews();
    }

    public void setFitsRoot(boolean fit) {
        findViewById(AppResources.IdRes.base_id_root).setFitsSystemWindows(fit);
    }

    public void setStatusBarEnabled(boolean enabled) {
        if(tintManager!=null) {
            setTranslucentStatus(enabled);
            tintManager.setStatusBarTintEnabled(enabled);
        }
    }

    public void setStatusBarColor(int color) {
        if(tintManager!=null) {
            tintManager.setStatusBarTintColor(color);
            tintManager.setStatusBarAlpha(Color.alpha(color));
        }
    }

    public void setStatusBarColorRes(@ColorRes int colorRes) {
        setStatusBarColor(ContextCompat.getColor(this,colorRes));
    }

    public void setNavBarEnabled(boolean enabled) {
        if(tintManager!=null) {
            setTranslucentNav(enabled);
            tintManager.setNavigationBarTintEnabled(enabled);
        }
    }

    public void setNavBarColor(int color) {
        if(tintManager!=null) {
            tintManager.setNavigationBarTintColor(color);
            tintManager.setNavigationBarAlpha(Color.alpha(color));
        }
    }

    public void setNavBarColorRes(@ColorRes int colorRes) {
        setNavBarColor(ContextCompat.getColor(this,colorRes));
    }

    public void setFitSystemBars(boolean fit) {
        fitTop = fit;
        fitBottom = fit;
        applyPadding(fit,fit);
    }

    public void setFitTop(boolean fit) {
        fitTop = fit;
        applyPadding(fitTop,fitBottom);
    }

    public void setFitBottom(boolean fit) {
        fitBottom = fit;
        applyPadding(fitTop,fitBottom);
    }

    protected abstract void initContent();

    protected abstract void initData();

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
     * Only records the tab. It appears in the host when initViews builds the tabs, or after
     * initViews through refreshTabs.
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
     * The index is the child position in the tab widget; an index with no child returns null and
     * is ignored.
     */
    public void setTabDotVisibility(int index, int visibility) {
        if(tabHost!=null) {
            View v = tabHost.getTabWidget().getChildTabViewAt(index);
            if(v!=null) {
                v.findViewById(AppResources.IdRes.base_id_tab_dot).setVisibility(visibility);
            }
        }
    }

    /**
     * Clears both the host and the list; it does nothing before the host exists.
     */
    public void clearTabs() {
        if(tabHost!=null) {
            tabHost.clearAllTabs();
            if(ListUtils.isNotEmpty(tabs)) {
                tabs.clear();
            }
        }
    }

    /**
     * Adds every listed tab without clearing the host first, so after initViews the sequence is
     * clearTabs, addTab calls, then refreshTabs.
     */
    public void refreshTabs() {
        if(tabHost!=null && ListUtils.isNotEmpty(tabs)) {
            TabInfo tabInfo;
            for(int i = 0, size = tabs.size(); i < size; i++) {
                tabInfo = tabs.get(i);
                tabHost.addTab(tabHost.newTabSpec(tabInfo.getFragmentClass().getName() + i)
                        .setIndicator(buildTabIndicator(tabInfo.getTitle(), tabInfo.getIconRes())),
                        tabInfo.getFragmentClass(),
                        tabInfo.getArgs());
            }
        }
    }

    /**
     * The index is stored even when it is out of range or the host is missing; the host is changed
     * only for 0 to tabs.size() - 1.
     */
    public void setCurrentTab(int index) {
        selectedTab = index;
        if(tabHost!=null && index >=0 && index < tabs.size()) {
            tabHost.setCurrentTab(index);
        }
    }

    /**
     * Returns 0 before the host exists.
     */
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
        // The base class handles its own parts first, then the tab container is hidden or shown
        // with them.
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

    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only this bit is set or cleared, and the other window flags are kept before the params
        // are written back.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void setTranslucentNav(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Top padding is the status bar height and bottom padding the navigation bar height, each only
     * when its flag is true and its tint is enabled, otherwise 0.
     */
    private void applyPadding(boolean fitTop,boolean fitBottom) {
        if(tintManager!=null) {
            int paddingTop,paddingBottom;
            paddingTop = fitTop && tintManager.isStatusBarTintEnabled() ? tintManager.getConfig().getStatusBarHeight() : 0;
            paddingBottom = fitBottom && tintManager.isNavBarTintEnabled() ? tintManager.getConfig().getNavigationBarHeight() : 0;
            findViewById(AppResources.IdRes.base_id_root).setPadding(0,paddingTop,0,paddingBottom);
        }
    }

    private View createTabIndicator(@StringRes int titleRes, @DrawableRes int iconRes) {
        return buildTabIndicator(getString(titleRes),iconRes);
    }

    /**
     * Inflates one indicator. The icon is set as the image background, and a null or empty title
     * hides the text view so only the icon shows.
     */
    private View buildTabIndicator(String title, @DrawableRes int iconRes) {
        View indicator = LayoutInflater.from(this).inflate(AppResources.LayoutRes.res_layout_base_navbar_tab_indicator,null);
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
