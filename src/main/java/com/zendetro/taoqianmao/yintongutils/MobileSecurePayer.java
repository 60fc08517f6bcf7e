package com.zendetro.taoqianmao.yintongutils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Hands a bank-card order to the payment module and reports its result JSON (ret_code, ret_msg) to the
 * handler as message what. The payment module is not joined to this call yet, so every order is reported
 * with the module's failure result and nothing is paid.
 */
public class MobileSecurePayer {

    private static final String PAY_FAILURE = "{\"ret_code\":\"1005\",\"ret_msg\":\"支付处理失败!\"}";

    public boolean pay(String content, Handler handler, int what, Activity activity, boolean isTestServer) {
        Message message = handler.obtainMessage(what, PAY_FAILURE);
        handler.sendMessage(message);
        return false;
    }
}
