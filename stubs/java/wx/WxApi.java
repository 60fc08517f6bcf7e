/*
 * Stand-in for the WeChat OpenSDK (IWXAPI) under the wrapper name the app imports (billing: no WeChat app
 * here). WeChat counts as installed only when a test has set a wallet; a pay request then goes to the
 * wallet, and its answer comes back to the app as WeChat's pay result reaches it, the local broadcast
 * WE_CHAT_PAY_SUCCESS or WE_CHAT_PAY_FAIL.
 */
package wx;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import wxpay.WxPayRequest;

public class WxApi {

    /** Pays a request, or not; only tests set one. */
    public interface Wallet {
        boolean pay(WxPayRequest request);
    }

    public static volatile Wallet wallet;

    private final Context context;

    WxApi(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerApp(String appId) {
    }

    public boolean isWxAppInstalled() {
        return wallet != null;
    }

    public boolean isWxAppSupportApi() {
        return wallet != null;
    }

    public void sendPayRequest(WxPayRequest request) {
        Wallet current = wallet;
        boolean paid = current != null && current.pay(request);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(paid ? "WE_CHAT_PAY_SUCCESS" : "WE_CHAT_PAY_FAIL"));
    }
}
