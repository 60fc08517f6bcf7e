/*
 * Sign-init step: runs the token sign init transaction for a TokenPayRequest, with the signing
 * progress message. It maps the result into a TokenSignInitDomain for the subclass, in the same
 * way as the pay-init task.
 */
package com.zenbevio.secure.trans.task;

import android.content.Context;

import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.util.JsonMapper;
import com.zenbevio.secure.util.Logger;
import com.zenbevio.secure.trans.TransType;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.RequestBeans.TokenPayRequest;
import com.zenbevio.secure.model.TokenSignInitDomain;

public abstract class TokenSignInitTask extends BasePayTask {
    private String tag = TokenSignInitTask.class.toString();

    public TokenSignInitTask(Context context, TokenPayRequest payRequest) {
        super(context, payRequest, ResIds.StringRes.TIP_TOKEN_SIGN);
        setTransType(TransType.TRANS_TOKEN_SIGN_INIT);
    }

    /**
     * Fills a new TokenSignInitDomain from the result JSON and calls onTokenSignInit, without a
     * check of the return code first.
     */
    @Override
    public void onResult(PayResult payResult) {
        Logger.log(tag, "onSuccess: ");
        TokenSignInitDomain domain = new TokenSignInitDomain();
        JsonMapper.fillBean(payResult.toJsonObj(), domain);
        onTokenSignInit(domain);
    }

    public abstract void onTokenSignInit(TokenSignInitDomain domain);
}
