package com.zenbevio.secure.proxy;

/**
 * A screen of job P6, named by BaseActivity.createProxy; issue 12 writes it. Until then it
 * opens empty and its back key asks whether to cancel the payment.
 */
public class PatternLockProxy extends ActivityProxy {
}
