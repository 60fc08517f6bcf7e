package com.zenbevio.secure.proxy;

/**
 * A screen of job P8, named by BaseActivity.createProxy; issue 13 writes it. Until then it
 * opens empty and its back key asks whether to cancel the payment.
 */
public class PayAuthSmsProxy extends ActivityProxy {
}
