package com.zenbevio.secure.trans;

import android.content.Context;

import com.zenbevio.secure.model.PayInfo;

/**
 * A gateway request about the payment's session rather than its order: BaseAsyncTask with the
 * payment's PayInfo at hand.
 */
public abstract class BaseTransTask extends BaseAsyncTask {
    public PayInfo payInfo;

    public BaseTransTask(Context context, PayInfo payInfo, String progressMsg) {
        super(context, progressMsg);
        this.payInfo = payInfo;
    }
}
