/*
 * Stand-in for the Alipay SDK's PayTask (billing: no Alipay app or gateway here). payV2 answers as Alipay
 * does when the user leaves without paying (resultStatus 6001), unless a test has set a payer that pays
 * the order; then it answers 9000.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Pays an order string, or not; only tests set one. */
    public interface Payer {
        boolean pay(String orderInfo);
    }

    public static volatile Payer payer;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Payer current = payer;
        boolean paid = current != null && current.pay(orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("memo", paid ? "" : "用户中途取消");
        result.put("result", "");
        return result;
    }
}
