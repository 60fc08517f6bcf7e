/*
 * Shows a splash layout, then routes the user after a fixed delay. On first launch, or when the
 * stored version code differs from the installed one, it asks the launcher to add a shortcut and
 * stores the new state so this runs once per version. initViews posts a delayed message to a
 * handler, whose callback runs navigateNext. navigateNext sends a logged-out user to login and
 * otherwise asks the server for an auth status and opens the matching screen. onDestroy drops the
 * pending message so navigation cannot start after the screen is gone.
 */
package com.zendetro.taoqianmao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import app.callback.JsonCallback;
import app.util.AppUtils;
import app.util.RequestSender;

import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.system.globe.App;
import com.zendetro.taoqianmao.system.globe.ZhpDispatcher;
import com.zendetro.taoqianmao.system.request.AuthStatusRequest;
import com.zendetro.taoqianmao.system.response.AuthStatusResponse;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseFullActivity;

import tools.LogUtils;

public class SplashActivity extends BaseFullActivity {

    /**
     * The only message delayHandler acts on; despite its name it triggers navigateNext, which
     * checks login before any auth request.
     */
    private static final int MSG_CHECK_AUTH = 0x01;

    private Context context;

    private RequestSender httpClient;

    private boolean authChecked = false;
    private boolean delayFinished = false;
    private boolean navigated = false;
    private boolean destroyed = false;

    /**
     * Created at construction without a Looper argument, so it binds to the creating thread's
     * looper, the main thread for an activity. Returning false lets Handler's own handleMessage
     * run after the callback.
     */
    private Handler delayHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHECK_AUTH:
                    navigateNext();
                    break;
            }
            return false;
        }
    });

    @Override
    protected void initData() {

        this.context = this;

        boolean isFirstOpen = App.sp.getIsFirstOpen();
        int versionCode = App.sp.getVersionCode();
        int newVersionCode = AppUtils.getVersionCode(context);
        // Example: with stored code 3 and installed code 4, the shortcut is created and 4 is
        // stored. On the next start both codes match and isFirstOpen is false, so the block is
        // skipped.
        if (isFirstOpen || versionCode != newVersionCode) {
            createShortCut();
            App.sp.setIsFirstOpen(false);
            App.sp.setVersionCode(AppUtils.getVersionCode(context));
        }

        setContentView(R.layout.activity_splash);

        LogUtils.debug("AppUtils.getAppChannel()=" + AppUtils.getAppChannel(this));

        this.httpClient = RequestSender.getInstance();
    }

    @Override
    protected void initViews() {
        scheduleNext();
    }


    private void scheduleNext() {
        // Fixed 2000 ms delay. The message fires once and calls navigateNext on the thread that
        // owns the handler, unless the screen is destroyed first.
        delayHandler.sendEmptyMessageDelayed(MSG_CHECK_AUTH, 2000);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending message and callback on this handler, so a queued
        // MSG_CHECK_AUTH never reaches navigateNext.
        delayHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 创建快捷方式
     */
    private void createShortCut() {
        LogUtils.debug("createShortCut()");
        Intent shortCutIntent = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");

        // 快捷方式的名称
        shortCutIntent
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
        shortCutIntent.putExtra("duplicate", false);// 不允许重复创建

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(this, SplashActivity.class);// 点击快捷方式打开启动页
        shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

        // 设置图标
        Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this,
                R.mipmap.icon_launcher);
        shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);

        // 广播通知桌面去创建
        sendBroadcast(shortCutIntent);

    }

    private void navigateNext() {
        String cusId = App.sp.getCusId();
        // Putting the constant first keeps a null cusId from throwing; null takes the logged-in
        // branch.
        if ("0".equals(cusId)) {
            // 未登录,去登录界面
            ZhpDispatcher.goLoginActivity(context);
            finish();
        } else {
            // 已登录,查询认证状态后决定跳转的界面
            checkAuthStatus();
        }
    }

    private void checkAuthStatus() {
        AuthStatusRequest request = new AuthStatusRequest("AuthInfoController.checkAuthStatus");

        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        request.setCusId(App.sp.getCusId());

        // Navigation continues only from onData; if it is never called, the splash stays on
        // screen.
        httpClient.post("member/submit", request, new JsonCallback<AuthStatusResponse>(AuthStatusResponse.class) {
            @Override
            public void onData(AuthStatusResponse rsp) {
                super.onData(rsp);
                String authStatus = rsp.getData();
                if ("1003".equals(authStatus)) {
                    // 需要实名验证
                    ZhpDispatcher.goCertificationActivity(context);
                } else if ("1004".equals(authStatus)) {
                    // 去开通会员
                    ZhpDispatcher.goOpenMemberActivity(context);
                } else if ("1006".equals(authStatus)) {
                    // 进入主页
                    ZhpDispatcher.goHomeActivity(context);
                }
                // Any status other than the three listed still finishes the splash, without
                // opening another screen.
                SplashActivity.this.finish();
            }
        });
    }
}
