/*
 * Builds the payment page that matches a pay type code, or returns null when no page fits.
 */
package com.zenbevio.secure.service;

import android.content.Context;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.PayRequest;

/**
 * 通用wap支付页面的工厂
 * 
 */
public class PayPageFactory {

    /**
     * 构造支付页面
     * 
     * @param ac
     * @param payType
     */
    public static PayPage create(Context ac, String payType) {
        BasePayPage page = null;

        // Codes are compared ignoring case; any code outside these four leaves page null, so the
        // method returns null.
        if (payType.equalsIgnoreCase("01050000"))
            page = new com.zenbevio.secure.service.page.ExpressPayPage(ac,
                    payType);
        else if (payType.equalsIgnoreCase("01030000"))
            page = new com.zenbevio.secure.service.page.DebitPayPage(ac, payType);
        else if (payType.equalsIgnoreCase("01020000"))
            page = new com.zenbevio.secure.service.page.CreditPayPage(ac, payType);
        else if (payType.equalsIgnoreCase("03080000"))
            page = new com.zenbevio.secure.service.page.TransferPayPage(ac, payType);

        // 只要当前系统支持，就创建
        if (page != null && page.isSupported()) {
            // A supported page gets return_url from the activity's pay request, which handleUrl
            // matches to end the flow; this cast also requires ac to be a BaseActivity.
            BaseActivity baseActivity = (BaseActivity) ac;
            PayRequest request = baseActivity.getPayRequest();
            if (page != null)
                page.return_url = request.return_url;
        } else {
            page = null;
        }

        return page;
    }
}
