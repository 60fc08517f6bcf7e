/*
 * Base activity that puts its content inside a DrawerLayout with optional left and right drawer
 * panes, tints the status and navigation bars with SystemBarTintManager, and swaps fragments in
 * the content container. initState must run before initViews: it sets the translucent window flags
 * and creates tintManager and tabs, and the bar setters do nothing while tintManager is null.
 * initViews inflates the drawer layout, locks both drawers closed, pads the root for the system
 * bars, and only then calls the subclass's initContent. Adding a view to a drawer unlocks that
 * side. Fragments shown through showFragmentWithArgs are kept in tabs and reused by class name.
 */
package com.torbeno.android.agm.lib.ui.base.defaults.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.torbeno.android.agm.lib.ui.base.BaseUIActivity;
import com.torbeno.android.agm.lib.ui.base.BaseUIFragment;
import com.torbeno.android.agm.lib.ui.base.TabInfo;

import resources.AppResources;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDrawerActivity extends BaseUIActivity {
    /**
     * Created in initState; the bar setters and applyPadding skip their work while it is still
     * null.
     */
    private SystemBarTintManager tintManager;
    /**
     * Looked up in initViews together with both panes, so the drawer methods below check for null
     * before initViews has run.
     */
    private DrawerLayout drawerLayout;
    private FrameLayout leftNav;
    private FrameLayout rightNav;

    /**
     * Tab whose fragment is now attached; null until the first showFragmentWithArgs call.
     */
    private TabInfo currentTab;
    /**
     * Every tab shown so far, in first-shown order, matched by title (the fragment class name);
     * entries are never removed here.
     */
    private List<TabInfo> tabs;

    /**
     * Both flags are stored so setFitTop and setFitBottom can change one side and keep the other
     * side's last value.
     */
    private boolean fitTop,fitBottom;

    @Override
    protected void initState(Bundle savedInstanceState) {
        super.initState(savedInstanceState);
        // The window flags are set before any layout is inflated, so content can be laid out under
        // the system bars.
        setTranslucentStatus(true);
        setTranslucentNav(true);
        tintManager = new SystemBarTintManager(this);
        tabs = new ArrayList<TabInfo>(4);
    }

    @Override
    protected void initViews() {
        // The status bar gets the app color and the navigation bar tint is off, so applyPadding
        // gives zero bottom padding by default.
        setStatusBarEnabled(true);
        setStatusBarColorRes(AppResources.ColorRes.res_color_statusbar);
        setNavBarEnabled(false);
        // The layout must be set before the findViewById calls below, which depend on it.
        setContentLayout(AppResources.LayoutRes.res_activity_base_drawer);
        drawerLayout = (DrawerLayout) findViewById(AppResources.IdRes.base_id_drawer_layout);
        leftNav = (FrameLayout) findViewById(AppResources.IdRes.base_id_nav_left);
        rightNav = (FrameLayout) findViewById(AppResources.IdRes.base_id_nav_right);

        //禁止滑动
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        //设置适应部分系统栏高度
        setFitSystemBars(true);

        // initContent runs after the drawer views and padding are ready, so a subclass may call
        // setDrawerContent or showFragment from it; the base initViews runs last.
        initContent();
        super.initViews();
    }

    public void setStatusBarEnabled(boolean enabled) {
        // The window flag and the tint view are switched together; applyPadding reserves status
        // bar height only while this tint is enabled.
        if(tintManager!=null) {
            setTranslucentStatus(enabled);
            tintManager.setStatusBarTintEnabled(enabled);
        }
    }

    public void setStatusBarColor(int color) {
        if(tintManager!=null) {
            tintManager.setStatusBarTintColor(color);
            // The alpha passed is Color.alpha of the same color, an int from 0 to 255.
            tintManager.setStatusBarAlpha(Color.alpha(color));
        }
    }

    public void setStatusBarColorRes(@ColorRes int colorRes) {
        // ContextCompat resolves the color resource on every API level before it is applied.
        setStatusBarColor(ContextCompat.getColor(this,colorRes));
    }

    public void setNavBarEnabled(boolean enabled) {
        if(tintManager!=null) {
            // Same pairing as the status bar: flag and tint change together, and bottom padding
            // follows this tint state.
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
        // Padding is computed from the tint state at this moment, so after enabling or disabling a
        // bar tint this must be called again.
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

    /**
     * Pads the content root instead of the whole root; the top side comes from the argument and
     * the bottom side from the stored fitBottom.
     */
    public void applyContentPadding(boolean fitTop) {
        int paddingTop,paddingBottom;
        // For example, with the status tint enabled and a 72px status bar, fitTop true gives top
        // padding 72; the bottom stays 0 while the navigation tint is off.
        paddingTop = fitTop && tintManager.isStatusBarTintEnabled() ? tintManager.getConfig().getStatusBarHeight() : 0;
        paddingBottom = fitBottom && tintManager.isNavBarTintEnabled() ? tintManager.getConfig().getNavigationBarHeight() : 0;
        findViewById(AppResources.IdRes.base_id_content_root).setPadding(0,paddingTop,0,paddingBottom);
    }

    public void openDrawer(int gravity) {
        if(drawerLayout!=null) {
            drawerLayout.openDrawer(gravity);
        }
    }

    public void closeDrawer(int gravity) {
        if(drawerLayout!=null) {
            drawerLayout.closeDrawer(gravity);
        }
    }

    public boolean isDrawerOpen(int gravity) {
        return drawerLayout!=null?drawerLayout.isDrawerOpen(gravity):false;
    }

    public void setDrawerContent(int resId, int gravity) {
        // Zero or negative ids are ignored; the view is inflated without a parent, so its size
        // comes from addView's MATCH_PARENT values.
        if(resId > 0) {
            addDrawerView(LayoutInflater.from(this).inflate(resId, null), gravity);
        }
    }

    public void addDrawerView(@NonNull View view, int gravity) {
        // Only exact Gravity.LEFT or Gravity.RIGHT is accepted; START, END or any other value adds
        // nothing.
        if(gravity == Gravity.LEFT) {
            if(leftNav!=null && view!=null) {
                // Unlocking this side lets the user swipe it open; the other side keeps its lock
                // mode.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
                leftNav.addView(view,FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }
        } else if(gravity == Gravity.RIGHT) {
            if(rightNav!=null && view!=null) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
                rightNav.addView(view,FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }
        }
    }

    public void setDrawerListener(DrawerLayout.DrawerListener listener) {
        if(drawerLayout!=null) {
            drawerLayout.setDrawerListener(listener);
        }
    }

    public void setDrawerLockMode(int lockMode) {
        if(drawerLayout!=null) {
            drawerLayout.setDrawerLockMode(lockMode);
        }
    }

    /**
     * Changes the lock of one side only, while setDrawerLockMode applies to both.
     */
    public void setDrawerLockModeSide(int lockMode, int edgeGravity) {
        if(drawerLayout!=null) {
            drawerLayout.setDrawerLockMode(lockMode,edgeGravity);
        }
    }

    public void setDrawerShadowRes(@DrawableRes int shadowRes, int edgeGravity) {
        if(drawerLayout!=null) {
            drawerLayout.setDrawerShadow(shadowRes,edgeGravity);
        }
    }

    public void setDrawerShadow(Drawable shadowDrawable, int edgeGravity) {
        if(drawerLayout!=null) {
            drawerLayout.setDrawerShadow(shadowDrawable,edgeGravity);
        }
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public void showFragment(@NonNull Class<? extends BaseUIFragment> fragmentClass) {
        showFragmentWithArgs(fragmentClass,null);
    }

    /**
     * Uses the class name as the key. On the first call the fragment is created and added. When a
     * different class is asked for, the current fragment is detached, and either the stored
     * instance for that class is attached again or a new one is created and added. When the class
     * is already current, nothing happens and args are ignored.
     */
    public void showFragmentWithArgs(@NonNull Class<? extends BaseUIFragment> fragmentClass, Bundle args) {
        TabInfo newTab = new TabInfo();
        // Two calls with the same class but different args share one entry, so the later args are
        // not applied.
        newTab.setTitle(fragmentClass.getName());
        newTab.setFragmentClass(fragmentClass);
        newTab.setArgs(args);
        if(currentTab == null) {
            currentTab = newTab;
            // The tab is recorded before instantiation, so it stays in tabs even if newInstance
            // throws.
            tabs.add(currentTab);
            try {
                // newInstance needs an accessible no-argument constructor; when it throws, the
                // exception is printed and the add transaction is skipped.
                BaseUIFragment fragment = newTab.getFragmentClass().newInstance();
                fragment.setArguments(newTab.getArgs());
                newTab.setFragment(fragment);
                // The tag is the class name, so the FragmentManager can find this fragment by it.
                getSupportFragmentManager().beginTransaction()
                        .add(getContainerId(), fragment, newTab.getTitle())
                        .commit();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else if(!currentTab.getTitle().equals(newTab.getTitle())) {
            // Linear search of the history by title to find an instance that can be reused.
            TabInfo oldTab = null;
            for(TabInfo tab : tabs) {
                if(tab.getTitle().equals(newTab.getTitle())) {
                    oldTab = tab;
                    break;
                }
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if(oldTab == null) {
                try {
                    BaseUIFragment fragment = newTab.getFragmentClass().newInstance();
                    fragment.setArguments(newTab.getArgs());
                    newTab.setFragment(fragment);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Detach removes the current fragment's view but keeps the fragment in the
                // manager, so it can be attached again later.
                ft.detach(currentTab.getFragment())
                        .add(getContainerId(), newTab.getFragment(), newTab.getTitle())
                        .commit();
                currentTab = newTab;
                tabs.add(currentTab);
            } else {
                // The stored instance is attached again with its earlier arguments; args from this
                // call are discarded.
                ft.detach(currentTab.getFragment())
                        .attach(oldTab.getFragment())
                        .commit();
                currentTab = oldTab;
            }
        }
    }

    /**
     * Index of the current tab in show order, found by title; 0 when nothing matches. For example,
     * with tabs A, B, C and B current, the result is 1.
     */
    public int getCurrentTabIndex() {
        int index = 0;
        for(int i = 0,size = tabs.size(); i < size; i++) {
            if(tabs.get(i).getTitle().equals(currentTab.getTitle())){
                index = i;
                break;
            }
        }
        return index;
    }

    protected abstract void initContent();

    protected abstract void initData();

    /**
     * Hiding or showing the content also hides or shows the whole DrawerLayout, drawers included. Header and
     * footer hide only themselves (the base class).
     */
    @Override
    public void setContentHidden(boolean contentHidden) {
        super.setContentHidden(contentHidden);
        if(contentHidden) {
            if(drawerLayout!=null) {
                drawerLayout.setVisibility(View.GONE);
            }
        } else {
            if(drawerLayout!=null) {
                drawerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only this bit is set or cleared and the other window flags are kept, e.g. flags | bit
        // when on and flags & ~bit when off, then the params are written back.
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
     * Pads the whole root: top by the status bar height and bottom by the navigation bar height,
     * each only when its flag is true and its tint is enabled, otherwise 0.
     */
    private void applyPadding(boolean fitTop,boolean fitBottom) {
        if(tintManager!=null) {
            int paddingTop,paddingBottom;
            paddingTop = fitTop && tintManager.isStatusBarTintEnabled() ? tintManager.getConfig().getStatusBarHeight() : 0;
            paddingBottom = fitBottom && tintManager.isNavBarTintEnabled() ? tintManager.getConfig().getNavigationBarHeight() : 0;
            findViewById(AppResources.IdRes.base_id_root).setPadding(0,paddingTop,0,paddingBottom);
        }
    }
}
