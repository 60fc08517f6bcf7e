package com.zendetro.taoqianmao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zendetro.taoqianmao.system.constant.CstZhp;
import com.zendetro.taoqianmao.system.globe.App;
import com.zendetro.taoqianmao.ui.activity.AgreeProtocolActivity;
import com.zendetro.taoqianmao.ui.activity.LoginActivity;
import com.zendetro.taoqianmao.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class StartAndLoginTest extends AppTestBase {

    /** The launcher's screen after its 2000 ms delay: the screen it opens. */
    private Intent fromSplash() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        start(SplashActivity.class, launch);
        idleFor(2000);
        return nextStarted();
    }

    @Test
    public void splashWithoutSessionOpensLogin() {
        assertEquals("0", App.sp.getCusId());
        Intent next = fromSplash();
        assertEquals("LoginActivity", screen(next));
        LoginActivity login = start(LoginActivity.class, next);
        assertNotNull(login.findViewById(R.id.et_phone));
        assertNotNull(login.findViewById(R.id.et_code));
        assertNotNull(login.findViewById(R.id.tv_get_code));
        assertNotNull(login.findViewById(R.id.cb_protocol));
        assertNotNull(login.findViewById(R.id.btn_login));
    }

    @Test
    public void leavingSplashBeforeItsDelayOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        idleFor(2000);
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void splashWithSessionRoutesByAuthStatus() {
        loggedIn("13900000006", "1006");
        assertEquals("HomeActivity", screen(fromSplash()));
        loggedIn("13900000006", "1004");
        assertEquals("OpenMemberActivity", screen(fromSplash()));
    }

    @Test
    public void expiredSessionReturnsToLogin() {
        loggedIn("13900000007", "1006");
        App.sp.setTokenKey("stale");
        Intent next = fromSplash();
        assertEquals("LoginActivity", screen(next));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("登录失效，请重新登录", lastToast());
    }

    @Test
    public void loginChecksPhoneAndAgreement() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        EditText phone = login.findViewById(R.id.et_phone);
        Button button = login.findViewById(R.id.btn_login);
        ((EditText) login.findViewById(R.id.et_code)).setText("1");
        assertTrue(button.isEnabled());
        button.performClick();
        assertEquals("请输入手机号码", lastToast());
        phone.setText("1380000");
        button.performClick();
        assertEquals("请输入正确的手机号码", lastToast());
        phone.setText("13800000123");
        button.performClick();
        assertEquals("请先同意注册协议", lastToast());
    }

    @Test
    public void codeThenLoginStoresSessionAndOpensCertification() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000124");
        TextView getCode = login.findViewById(R.id.tv_get_code);
        getCode.performClick();
        waitFor(() -> !getCode.isEnabled());
        assertTrue(getCode.getText().toString().startsWith("已发送("));
        ((EditText) login.findViewById(R.id.et_code)).setText(server.store.smsCodes.get("13800000124"));
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("CertificationActivity", screen(nextStarted()));
        assertEquals("13800000124", App.sp.getMobile());
        assertEquals(server.store.userByMobile("13800000124").appTokenKey, App.sp.getTokenKey());
    }

    @Test
    public void wrongCodeShowsServerMessage() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000125");
        ((EditText) login.findViewById(R.id.et_code)).setText("000000");
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertEquals("0", App.sp.getCusId());
    }

    @Test
    public void agreementOpensItsPage() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.tv_agree_protocol).performClick();
        Intent next = nextStarted();
        assertEquals("AgreeProtocolActivity", screen(next));
        AgreeProtocolActivity agreement = start(AgreeProtocolActivity.class, next);
        android.webkit.WebView web = agreement.findViewById(R.id.web_view);
        assertEquals(CstZhp.API_URL + "#/agreement", Shadows.shadowOf(web).getLastLoadedUrl());
        try (InputStream page = new URL(CstZhp.API_URL).openStream()) { // the stand-in serves the page
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<h3>注册协议</h3>"));
        }
        agreement.findViewById(R.id.iv_cancel).performClick();
        assertTrue(agreement.isFinishing());
    }
}
