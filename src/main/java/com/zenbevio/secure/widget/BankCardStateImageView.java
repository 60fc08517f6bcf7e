/*
 * An image that, when tapped, marks the intro as shown on the InputPresenter and opens
 * BaseActivity in its "PayIntro" proxy mode with the supported bank items attached. setProxy must
 * supply an InputPresenter before the first tap.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.proxy.ActivityProxy;
import com.zenbevio.secure.proxy.InputPresenter;

public class BankCardStateImageView extends ImageView implements View.OnClickListener {

    public BankCardStateImageView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    private ActivityProxy mProxy = null;

    @Override
    public void onClick(View v) {
        ((InputPresenter) mProxy).setIntroShown(true);
        Intent intent = new Intent(mProxy.context, BaseActivity.class);
        intent.putExtra("activity_proxy",
                "PayIntro");
        // The supported bank items are read at tap time, so they reflect the presenter's state at
        // that moment.
        intent.putExtra("EXTRA_SUPPORT_BANKITEM", ((InputPresenter)mProxy).getSupportBankItems());
        mProxy.startActivity(intent);
    }

    public void setProxy(ActivityProxy proxy) {
        mProxy = proxy;
    }

}
