package com.zendetro.taoqianmao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.torbeno.android.agm.lib.ui.base.BaseFragment;
import com.zendetro.taoqianmao.ui.activity.HomeActivity;
import com.zendetro.taoqianmao.ui.fragment.CategoryFragment;
import com.zendetro.taoqianmao.ui.fragment.HomeFragment;
import com.zendetro.taoqianmao.ui.fragment.MessageFragment;
import com.zendetro.taoqianmao.ui.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The Home shell: bottom tabs switch the pages in main_container, the publish button, back twice to exit.
 * Kept out of the test compile (pom.xml) until HomeActivity compiles, which waits for MineFragment.
 */
public class HomeShellTest extends AppTestBase {

    /** The tab pages added so far (Glide adds a page of its own, not counted). */
    private static List<Fragment> pages(HomeActivity home) {
        List<Fragment> pages = new ArrayList<>();
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof BaseFragment) pages.add(page);
        }
        return pages;
    }

    private static Fragment shown(HomeActivity home) {
        home.getSupportFragmentManager().executePendingTransactions();
        for (Fragment page : pages(home)) {
            if (!page.isHidden()) return page;
        }
        return null;
    }

    @Test
    public void tabsSwitchPagesPublishOpensAndBackTwiceExits() {
        loggedIn("13900000006", "1006");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = start(HomeActivity.class, new android.content.Intent());
        assertTrue(shown(home) instanceof HomeFragment);
        assertTrue(home.findViewById(R.id.tv_home).isSelected());

        home.findViewById(R.id.tv_category).performClick();
        assertTrue(shown(home) instanceof CategoryFragment);
        assertTrue(home.findViewById(R.id.tv_category).isSelected());
        assertFalse(home.findViewById(R.id.tv_home).isSelected());
        home.findViewById(R.id.tv_message).performClick();
        assertTrue(shown(home) instanceof MessageFragment);
        home.findViewById(R.id.tv_mine).performClick();
        assertTrue(shown(home) instanceof MineFragment);
        home.findViewById(R.id.tv_home).performClick();
        assertTrue(shown(home) instanceof HomeFragment);
        assertEquals(4, pages(home).size());

        home.findViewById(R.id.rl_publish).performClick();
        assertEquals("PublishUnusedActivity", screen(nextStarted()));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出应用", lastToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }
}
