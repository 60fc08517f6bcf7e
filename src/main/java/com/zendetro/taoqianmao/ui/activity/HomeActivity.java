/*
 * Runs the main screen: four bottom tabs, each tied to a fragment shown in the main_container
 * area, plus a publish button that opens another screen. Only the home fragment is built at
 * startup. The other fragments are built the first time their tab is tapped, then kept and toggled
 * with hide and show, so a fragment's state survives tab switches. selectedTabId records the
 * current tab, so tapping it again does nothing, and the tab highlight and visible fragment change
 * together. The back key must be pressed twice within two seconds to leave.
 */
package com.zendetro.taoqianmao.ui.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.ToastUtil;

import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.system.globe.ZhpDispatcher;
import com.zendetro.taoqianmao.ui.fragment.CategoryFragment;
import com.zendetro.taoqianmao.ui.fragment.HomeFragment;
import com.zendetro.taoqianmao.ui.fragment.MessageFragment;
import com.zendetro.taoqianmao.ui.fragment.MineFragment;
import com.torbeno.android.agm.lib.ui.base.ActivityStack;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseCustomFullActivity;

import tools.LogUtils;

public class HomeActivity extends BaseCustomFullActivity {

    /**
     * 首页
     */
    private TextView tabHome;
    /**
     * 分类
     */
    private TextView tabCategory;
    /**
     * 消息
     */
    private TextView tabMessage;
    /**
     * 我的
     */
    private TextView tabMine;
    /**
     * 首页界面
     */
    private HomeFragment homeFragment;
    /**
     * 精品分类界面
     */
    private CategoryFragment categoryFragment;
    /**
     * 消息界面
     */
    private MessageFragment messageFragment;
    /**
     * 发布闲置布局
     */
    private RelativeLayout publishLayout;
    /**
     * 个人界面
     */
    private MineFragment mineFragment;

    /**
     * 选中的tab按钮id
     */
    private int selectedTabId = R.id.tv_home;
    /**
     * Time of the last back press that showed the exit prompt, in milliseconds. Because it starts
     * at 0, the first press always falls outside the two-second window and only shows the prompt.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void initLayout() {
        setTranslucentStatus(true);
        setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        setContentView(R.layout.activity_home);
    }

    @Override
    protected void initViews() {
        tabHome = (TextView) findViewById(R.id.tv_home);
        // The home tab starts highlighted to match the default selectedTabId and the home fragment
        // added just below.
        tabHome.setSelected(true);
        tabCategory = (TextView) findViewById(R.id.tv_category);
        tabMessage = (TextView) findViewById(R.id.tv_message);
        tabMine = (TextView) findViewById(R.id.tv_mine);

        publishLayout = (RelativeLayout) this.findViewById(R.id.rl_publish);

        // The home fragment is created here rather than lazily, so showFragment later finds it
        // non-null and only shows it again.
        homeFragment = new HomeFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // add is used rather than replace, so each fragment can stack in the same container and be
        // hidden or shown later.
        transaction.add(R.id.main_container, homeFragment);
        transaction.commit();

        tabHome.setOnClickListener(tabClickListener);
        tabCategory.setOnClickListener(tabClickListener);
        tabMessage.setOnClickListener(tabClickListener);
        tabMine.setOnClickListener(tabClickListener);

        // The publish button goes through the activity's own onClick, not tabClickListener, so it
        // never changes the selected tab.
        publishLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. The switch then reacts only to the publish
        // layout.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_publish:
                ZhpDispatcher.goPublishUnusedActivity(this);
                break;
            default:
                break;

        }
    }

    /**
     * Shared by all four tabs. For example, tapping Category while Home is selected clears every
     * highlight, highlights Category, hides Home, creates and adds the category fragment, and then
     * records tv_category.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap on the already selected tab is ignored, so the fragment is not hidden and
            // shown again.
            if (v.getId() != selectedTabId) {
                updateTabSelection(v.getId());
                showFragment(v.getId());
                selectedTabId = v.getId();
            }

        }
    };

    /**
     * 显示界面
     */
    private void showFragment(int selectId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Every fragment that exists is hidden in the same transaction before the target is shown,
        // so only one is visible after commit. An id that matches no branch leaves all of them
        // hidden.
        hideFragments(transaction);
        if (selectId == R.id.tv_home) {
            // The fragment is created and added on the first visit. Later visits only show the
            // instance kept in the field.
            if (homeFragment == null) {
                homeFragment = new HomeFragment();
                transaction.add(R.id.main_container, homeFragment);
            } else {
                transaction.show(homeFragment);
            }
        } else if (selectId == R.id.tv_category) {
            if (categoryFragment == null) {
                categoryFragment = new CategoryFragment();
                transaction.add(R.id.main_container, categoryFragment);
            } else {
                transaction.show(categoryFragment);
            }
        } else if (selectId == R.id.tv_message) {
            if (messageFragment == null) {
                messageFragment = new MessageFragment();
                transaction.add(R.id.main_container, messageFragment);
            } else {
                transaction.show(messageFragment);
            }
        } else if (selectId == R.id.tv_mine) {
            if (null == mineFragment) {
                mineFragment = new MineFragment();
                transaction.add(R.id.main_container, mineFragment);
            } else {
                transaction.show(mineFragment);
            }
        }
        // One commit applies the hides together with the show or add.
        transaction.commit();
    }

    /**
     * 隐藏fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Each null check skips a fragment that was never created, so it was never added to the
        // transaction's manager.
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (categoryFragment != null) {
            transaction.hide(categoryFragment);
        }
        if (messageFragment != null) {
            transaction.hide(messageFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    /**
     * 更新底部按钮选择状态
     */
    private void updateTabSelection(int selectId) {
        // Clears all four highlights first, so exactly one tab is highlighted afterwards. An
        // unknown id leaves none highlighted.
        tabHome.setSelected(false);
        tabCategory.setSelected(false);
        tabMessage.setSelected(false);
        tabMine.setSelected(false);
        switch (selectId) {
            case R.id.tv_home:
                tabHome.setSelected(true);
                break;
            case R.id.tv_category:
                tabCategory.setSelected(true);
                break;
            case R.id.tv_message:
                tabMessage.setSelected(true);
                break;
            case R.id.tv_mine:
                tabMine.setSelected(true);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down event of the back key is handled. Returning true in both branches
        // keeps the default back handling from running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // For example, a press at 10,000 ms shows the prompt and stores 10,000. A press at
            // 11,500 gives 1,500, which is not over 2000, so it finishes this activity and calls
            // ActivityStack.finishAll. A press at 12,500 instead gives 2,500, so the prompt is
            // shown again and the timestamp is reset.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                ToastUtil.showToast("再按一次退出应用");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // 退出程序
                LogUtils.debug("onKeyDown else");
                finish();
                ActivityStack.finishAll();
            }
            return true;
        }
        // Every other key keeps the base class behaviour.
        return super.onKeyDown(keyCode, event);
    }
}
