package com.zenbevio.secure.service;

import android.support.annotation.NonNull;

import com.zenbevio.secure.model.PayResult;

/**
 * 接收支付页面结果的回调
 * 
 */
public interface PayResultCallback {
    /**
     * 交易结束
     * 
     * @param result
     */
    public void onResult(@NonNull PayResult result);

}
