package com.zenbevio.secure.proxy;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.PayInfo;

/**
 * PayAuthIdCardProxy's check of the retyped card number with the gateway: job P5, which issue 12
 * writes (its transaction and what follows the answer). Until then it sends nothing.
 */
class BindCardTask {
    final PayAuthIdCardProxy proxy;
    final BaseActivity activity;
    final PayInfo payInfo;
    final String progressMsg;
    final String cardNo;

    BindCardTask(PayAuthIdCardProxy proxy, BaseActivity activity, PayInfo payInfo, String progressMsg,
                 String cardNo) {
        this.proxy = proxy;
        this.activity = activity;
        this.payInfo = payInfo;
        this.progressMsg = progressMsg;
        this.cardNo = cardNo;
    }

    void start(String[] params) {
    }
}
