/*
 * Pay-init step: runs the token pay init transaction with the pay-init progress message. It maps
 * the returned result into a TokenSignInitDomain and passes it to the subclass.
 */
package com.zenbevio.secure.trans.task;

import android.content.Context;

import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.util.JsonMapper;
import com.zenbevio.secure.util.Logger;
import com.zenbevio.secure.trans.TransType;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.TokenSignInitDomain;

public abstract class TokenPayInitTask extends BasePayTask {
    private String tag = TokenPayInitTask.class.toString();

    public TokenPayInitTask(Context context, PayRequest payRequest) {
        super(context, payRequest, ResIds.StringRes.TIP_TOKEN_PAY_INIT);
        setTransType(TransType.TRANS_TOKEN_PAY_INIT);
    }

    /**
     * Fills a new TokenSignInitDomain from the result JSON via JsonMapper.fillBean and hands it to
     * onTokenSignInit. The result is passed on without a check of its return code.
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
