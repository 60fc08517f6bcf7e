package com.zendetro.taoqianmao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.zendetro.taoqianmao.ui.activity.OpenMemberActivity;
import com.zendetro.taoqianmao.ui.activity.PayWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import wx.WxApi;

public class MembershipTest extends AppTestBase {

    private Store.User user;
    private ViewPager pager;

    @After
    public void noWallets() {
        PayTask.payer = null;
        WxApi.wallet = null;
    }

    /** OpenMember for a certified user without a membership, its pages filled from the server. */
    private Activity openMember(String mobile) {
        user = loggedIn(mobile, "1004");
        Activity activity = start(OpenMemberActivity.class, new Intent());
        pager = activity.findViewById(R.id.vp_content);
        waitFor(() -> pager.getAdapter() != null && page(1) != null);
        return activity;
    }

    private View page(int position) {
        return ((Fragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position)).getView();
    }

    /** Scrolls smoothly to the page and lets the scroll settle, as the frames drawn meanwhile would. */
    private void swipeTo(int position) {
        pager.setCurrentItem(position, true);
        idleFor(1000);
        pager.computeScroll();
        pager.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int position, int id) {
        return ((TextView) page(position).findViewById(id)).getText().toString();
    }

    /** Taps the page's pay button and waits for the channel popup. */
    private PopupWindow payPopup(int position) {
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        page(position).findViewById(R.id.btn_submit).performClick();
        PopupWindow[] popup = new PopupWindow[1];
        waitFor(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != before);
        assertTrue(popup[0].isShowing());
        return popup[0];
    }

    private void pay(int position, int channel) {
        View popup = payPopup(position).getContentView();
        ((RadioGroup) popup.findViewById(R.id.rg_pay_type)).check(channel);
        popup.findViewById(R.id.btn_pay).performClick();
    }

    private Store.Order lastOrder() {
        Store.Order last = null;
        for (Store.Order order : server.store.orders.values()) {
            if (order.cusId == user.cusId) last = order;
        }
        return last;
    }

    private void assertStillUnpaid(Activity activity) {
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("1004", user.authStatus);
    }

    private void assertPaidAndHome(Activity activity) {
        assertEquals("HomeActivity", screen(nextStarted()));
        assertTrue(activity.isFinishing());
        assertEquals("1006", user.authStatus);
    }

    @Test
    public void pagerShowsTheServersTiersAndLoops() {
        openMember("13900000051");
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        String[][] tiers = {{"99.0", "可发布10条", "可查看30条"}, {"199.0", "可发布50条", "可查看150条"},
                {"399.0", "可发布200条", "可查看600条"}};
        for (int position = 1; position <= 3; position++) {
            pager.setCurrentItem(position, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tiers[position - 1][0], text(position, R.id.tv_price));
            assertEquals(tiers[position - 1][1], text(position, R.id.tv_publish));
            assertEquals(tiers[position - 1][2], text(position, R.id.tv_see));
        }
        swipeTo(4);
        assertEquals(1, pager.getCurrentItem());
        swipeTo(0);
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void tierPagesKeepTheirTermsWhenTheSystemRecreatesThem() {
        loggedIn("13900000056", "1004");
        ActivityController<OpenMemberActivity> member = Robolectric.buildActivity(OpenMemberActivity.class, new Intent()).setup();
        pager = member.get().findViewById(R.id.vp_content);
        waitFor(() -> pager.getAdapter() != null && page(2) != null);
        member.recreate();
        String[] prices = {"399.0", "99.0", "199.0"};
        for (int position = 0; position <= 2; position++) {
            Fragment restored = member.get().getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.vp_content + ":" + position);
            assertEquals(prices[position], ((TextView) restored.getView().findViewById(R.id.tv_price)).getText().toString());
        }
    }

    @Test
    public void popupShowsTheOfferedChannelsWithTheDefaultChecked() {
        JsonObject offered = server.store.payTypes;
        server.store.payTypes = offered.deepCopy();
        server.store.payTypes.addProperty("wechat_H5", false);
        server.store.payTypes.addProperty("default", "alipay_H5");
        try {
            openMember("13900000052");
            View popup = payPopup(1).getContentView();
            assertEquals("支付金额：¥99.0", ((TextView) popup.findViewById(R.id.tv_price)).getText().toString());
            assertEquals(View.VISIBLE, popup.findViewById(R.id.rb_alipay).getVisibility());
            assertEquals(View.GONE, popup.findViewById(R.id.rb_wechat).getVisibility());
            assertEquals(View.VISIBLE, popup.findViewById(R.id.rb_bank_card).getVisibility());
            assertEquals(R.id.rb_alipay_h5, ((RadioGroup) popup.findViewById(R.id.rg_pay_type)).getCheckedRadioButtonId());
        } finally {
            server.store.payTypes = offered;
        }
    }

    @Test
    public void alipayFailsUnpaidAndGoesHomeWhenPaid() {
        Activity activity = openMember("13900000053");
        pay(1, R.id.rb_alipay);
        waitFor(() -> "支付失败".equals(lastToast()));
        assertStillUnpaid(activity);
        assertEquals("silverCard", lastOrder().cardType);

        PayTask.payer = order -> {
            server.store.pay(order.replaceAll(".*out_trade_no=([^&]*).*", "$1"));
            return true;
        };
        pay(1, R.id.rb_alipay);
        assertPaidAndHome(activity);
        assertEquals("支付成功", lastToast());
    }

    @Test
    public void cardPrepayOpensTheServersPageAndChecksThePayment() {
        Activity activity = openMember("13900000054");
        pay(2, R.id.rb_alipay_h5);
        Intent web = nextStarted();
        assertEquals("PayWebViewActivity", screen(web));
        String url = web.getStringExtra("url");
        assertTrue(url.startsWith(server.baseUrl));
        PayWebViewActivity page = start(PayWebViewActivity.class, web);
        WebView webView = page.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        // A link for an app that isn't installed leaves the page open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "alipays://platformapi/startapp"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        assertFalse(page.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> "支付失败".equals(lastToast()));
        assertStillUnpaid(activity);

        pay(2, R.id.rb_alipay_h5);
        assertEquals("PayWebViewActivity", screen(nextStarted()));
        assertEquals("goldenCard", lastOrder().cardType);
        server.store.pay(lastOrder().payNo);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertPaidAndHome(activity);
    }

    @Test
    public void weChatNeedsWeChatAndGoesHomeWhenPaid() {
        Activity activity = openMember("13900000055");
        pay(3, R.id.rb_wechat);
        waitFor(() -> "请先安装微信后再使用微信支付".equals(lastToast()));
        assertStillUnpaid(activity);
        assertNull(lastOrder());

        WxApi.wallet = request -> {
            server.store.pay(request.prepayId);
            return true;
        };
        pay(3, R.id.rb_wechat);
        assertPaidAndHome(activity);
        assertEquals("blackCard", lastOrder().cardType);
    }
}
