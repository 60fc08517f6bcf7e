package com.zendetro.taoqianmao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zendetro.taoqianmao.system.constant.CstZhp;
import com.zendetro.taoqianmao.system.globe.App;
import com.zenbevio.secure.config.Constants;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubgateway.GatewayServer;
import stubserver.ApiServer;
import stubserver.Store;

/**
 * Runs the app under Robolectric against the API server stand-in on 127.0.0.1, at the port CstZhp.API_URL names,
 * and the payment gateway stand-in at the port Constants.GATEWAY_URL names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static ApiServer server;
    protected static GatewayServer gateway;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new ApiServer(CstZhp.AES_KEY, Store.load());
            server.start(java.net.URI.create(CstZhp.API_URL).getPort());
        }
        if (gateway == null) {
            gateway = new GatewayServer();
            gateway.start(java.net.URI.create(Constants.GATEWAY_URL).getPort());
        }
    }

    /** Runs the main looper until the condition holds (replies arrive from the server's thread). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the app to start another screen and returns that intent. */
    protected static Intent nextStarted() {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static String screen(Intent intent) {
        return intent.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A session for a user of the seed data (or a new one), stored as a login stores it. */
    protected static Store.User loggedIn(String mobile, String authStatus) {
        Store.User user = server.store.userByMobile(mobile);
        if (user == null) user = server.store.newUser(mobile);
        user.authStatus = authStatus;
        server.store.newSession(user);
        App.sp.setCusId(String.valueOf(user.cusId));
        App.sp.setMobile(user.mobile);
        App.sp.setTokenId(user.appTokenId);
        App.sp.setTokenKey(user.appTokenKey);
        return user;
    }
}
