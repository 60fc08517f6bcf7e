/*
 * Contract for a payment page: register a result callback, start payment, read the result and
 * release resources.
 */
package com.zenbevio.secure.service;

import com.zenbevio.secure.model.PayResult;

/**
 * 通用的支付页面
 * 
 */
public interface PayPage {
    /**
     * 设置返回监听
     * 
     * @param receiver
     */
    public void setResultCallback(PayResultCallback receiver);

    public PayResult getResult();

    /**
     * 开始支付
     */
    public void startPay();

    /**
     * 释放资源
     */
    public void release();

}
