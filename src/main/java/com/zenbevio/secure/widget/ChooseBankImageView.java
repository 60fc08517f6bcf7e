/*
 * An image counterpart of the bank-card chooser: a tap opens the bank selection dialog with
 * BasicInfo's credit and debit lists and the presenter's supported items, and the selection is
 * delivered to a ChooseBankListener bound to this view.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.proxy.ActivityProxy;
import com.zenbevio.secure.proxy.InputPresenter;
import com.zenbevio.secure.widget.dialog.BankSelectDialog;

import java.util.List;

public class ChooseBankImageView extends ImageView implements View.OnClickListener {

    public ChooseBankImageView(Context context) {
        super(context);
        setOnClickListener(this);
    }
	private BasicInfo mBasicInfo = null;
    ActivityProxy mProxy = null;

    @Override
    public void onClick(View v) {
        List debits = mBasicInfo.debits;
        List credits = mBasicInfo.credits;
        // Credits are passed before debits; mProxy must be an InputPresenter and mBasicInfo
        // non-null at tap time.
        BankSelectDialog.show(mProxy.context,
                credits,
                debits,
                ((InputPresenter)mProxy).getSupportBankItems(),
                new ChooseBankListener(this));
    }
    public void setBasicInfo(BasicInfo basicInfo) {
    	mBasicInfo = basicInfo;
    }
    public void setProxy(ActivityProxy proxy) {
        mProxy = proxy;
    }

}
