package com.zendetro.taoqianmao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.torbeno.android.agm.lib.ui.base.BaseUIFragment;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseDrawerActivity;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseMyUseActivity;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseNavActivity;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseNavFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import resources.AppResources;

/** The library's drawer and bottom-tab hosts, each through a small subclass as a caller would write it. */
@Config(shadows = {BaseHostsTest.RealTabHost.class, BaseHostsTest.RealTabSpec.class})
public class BaseHostsTest extends AppTestBase {

    /** Robolectric's own TabHost and TabSpec shadows keep tabs in a list and never fill the TabWidget: run the real ones. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** A page showing the name it is given. */
    public static class Page extends BaseUIFragment {
        @Override
        protected View createView() {
            TextView name = new TextView(context);
            name.setText(getArguments() == null ? getClass().getSimpleName() : getArguments().getString("name"));
            return name;
        }
    }

    public static class OtherPage extends Page {
    }

    static Bundle named(String name) {
        Bundle args = new Bundle();
        args.putString("name", name);
        return args;
    }

    public static class Tabs extends BaseNavActivity {
        int dataRuns;

        @Override
        protected void initContent() {
            addTab("Home", R.mipmap.icon_launcher, Page.class, named("home"));
            addTab("Message", R.mipmap.icon_launcher, Page.class, named("message"));
            addTab("Mine", R.mipmap.icon_launcher, Page.class, named("mine"));
        }

        @Override
        protected void initData() {
            dataRuns++;
        }
    }

    public static class NoTabs extends BaseNavActivity {
        @Override
        protected void initContent() {
        }

        @Override
        protected void initData() {
        }
    }

    public static class Drawer extends BaseDrawerActivity {
        int dataRuns;

        @Override
        protected void initContent() {
            addDrawerView(new TextView(this), Gravity.LEFT);
            showFragment(Page.class);
        }

        @Override
        protected void initData() {
            dataRuns++;
        }
    }

    public static class TabsFragment extends BaseNavFragment {
        @Override
        protected void initContent() {
            addTab("One", R.mipmap.icon_launcher, Page.class, named("one"));
            addTab("Two", R.mipmap.icon_launcher, OtherPage.class);
        }
    }

    public static class MyUse extends BaseMyUseActivity {
        @Override
        protected void initViews() {
            super.initViews();
            setContentView(R.layout.layout_common_top);
        }
    }

    /** The text of the page now shown in a host's fragment container. */
    static String shown(View host, int containerId) {
        idleFor(0);
        ViewGroup container = host.findViewById(containerId);
        assertEquals(1, container.getChildCount());
        return ((TextView) container.getChildAt(0)).getText().toString();
    }

    /** Lets the drawer's slide run to its end (Robolectric draws no frames, which is where it steps). */
    static void settle(BaseDrawerActivity drawer) {
        idleFor(1000);
        drawer.getDrawerLayout().computeScroll();
        idleFor(0);
    }

    @Test
    public void navActivityShowsSwitchesAndRebuildsTabs() {
        Tabs tabs = start(Tabs.class, new Intent());
        View root = tabs.getWindow().getDecorView();
        TabWidget bar = root.findViewById(android.R.id.tabs);
        assertEquals(1, tabs.dataRuns);
        assertEquals(3, bar.getTabCount());
        assertEquals("home", shown(root, AppResources.IdRes.base_id_content_root));
        bar.getChildTabViewAt(1).performClick();
        assertEquals("message", shown(root, AppResources.IdRes.base_id_content_root));
        assertEquals(1, tabs.getCurrentTab());

        View dot = bar.getChildTabViewAt(2).findViewById(AppResources.IdRes.base_id_tab_dot);
        assertEquals(View.GONE, dot.getVisibility());
        tabs.setTabDotVisibility(2, View.VISIBLE);
        assertEquals(View.VISIBLE, dot.getVisibility());

        tabs.setHeaderHidden(true);
        tabs.setFooterHidden(true);
        assertTrue(root.findViewById(AppResources.IdRes.base_id_container).isShown());

        tabs.clearTabs();
        assertEquals(0, bar.getTabCount());
        tabs.addTab("News", R.mipmap.icon_launcher, OtherPage.class, named("news"));
        tabs.addTab("Me", R.mipmap.icon_launcher, OtherPage.class, named("me"));
        tabs.refreshTabs();
        assertEquals(2, bar.getTabCount());
        assertEquals("news", shown(root, AppResources.IdRes.base_id_content_root));
        bar.getChildTabViewAt(1).performClick();
        assertEquals("me", shown(root, AppResources.IdRes.base_id_content_root));
    }

    @Test
    public void navActivityWithoutTabsShowsAnEmptyPlaceholderTab() {
        TabWidget bar = start(NoTabs.class, new Intent()).findViewById(android.R.id.tabs);
        assertEquals(1, bar.getTabCount());
        assertEquals(View.GONE, bar.getChildTabViewAt(0).findViewById(AppResources.IdRes.base_id_tab_text).getVisibility());
    }

    @Test
    public void drawerActivityOpensClosesAndSwapsFragments() {
        Drawer drawer = start(Drawer.class, new Intent());
        View root = drawer.getWindow().getDecorView();
        assertEquals(1, drawer.dataRuns);
        assertEquals("Page", shown(root, AppResources.IdRes.base_id_content));

        drawer.openDrawer(Gravity.LEFT);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        drawer.closeDrawer(Gravity.LEFT);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));

        drawer.showFragment(OtherPage.class);
        assertEquals("OtherPage", shown(root, AppResources.IdRes.base_id_content));
        assertEquals(1, drawer.getCurrentTabIndex());
        drawer.showFragment(Page.class);
        assertEquals("Page", shown(root, AppResources.IdRes.base_id_content));
        assertEquals(0, drawer.getCurrentTabIndex());

        drawer.setHeaderHidden(true);
        assertTrue(drawer.getDrawerLayout().isShown());
    }

    @Test
    public void navFragmentHostsTabsInsideAFragment() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabsFragment tabs = new TabsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabs).commitNow();
        View root = tabs.getView();
        assertEquals("one", shown(root, AppResources.IdRes.base_id_content_root));
        ((TabWidget) root.findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick();
        assertEquals("OtherPage", shown(root, AppResources.IdRes.base_id_content_root));
        assertEquals(1, tabs.getCurrentTab());
        assertEquals(1, host.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void myUseActivityPutsContentInItsFrame() {
        MyUse screen = start(MyUse.class, new Intent());
        ViewGroup content = screen.findViewById(AppResources.IdRes.base_id_content);
        assertEquals(1, content.getChildCount());
        assertTrue(screen.findViewById(R.id.tv_title).isShown());
    }
}
