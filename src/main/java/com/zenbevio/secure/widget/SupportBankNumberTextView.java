package com.zenbevio.secure.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.proxy.InputPresenter;

public class SupportBankNumberTextView extends BaseTextView implements View.OnClickListener {

    public SupportBankNumberTextView(Context context) {
        super(context);

        setOnClickListener(this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        ((InputPresenter)mProxy).setBankSupportShown(true);
        
        Intent intent = new Intent(mProxy.activity, BaseActivity.class);
        intent.putExtra("activity_proxy", "BankSupport");
        mProxy.startIntent(intent);

    }

}
