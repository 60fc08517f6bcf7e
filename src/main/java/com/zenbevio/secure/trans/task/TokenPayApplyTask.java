package com.zenbevio.secure.trans.task;

import android.content.Context;

import com.zenbevio.secure.trans.TransType;
import com.zenbevio.secure.model.PayRequest;

/**
 * Pay-apply step. It sends only the order fields and passes no progressMsg to the base class.
 */
public abstract class TokenPayApplyTask extends BasePayTask {
    public TokenPayApplyTask(Context context, PayRequest payRequest) {
        super(context, payRequest);
        setTransType(TransType.TRANS_TOKEN_PAY_APPLY);
    }
}
