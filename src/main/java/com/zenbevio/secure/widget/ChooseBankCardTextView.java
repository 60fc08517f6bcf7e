/*
 * A text view that opens the bank selection dialog on tap, passing credit and debit lists from
 * BasicInfo and the presenter's supported bank items; the choice goes to a ChooseBankCardListener
 * bound to this view.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.view.View;

import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.proxy.InputPresenter;
import com.zenbevio.secure.widget.dialog.BankSelectDialog;

import java.util.List;

public class ChooseBankCardTextView extends BaseTextView implements View.OnClickListener {

    public ChooseBankCardTextView(Context context) {
        super(context);
        setOnClickListener(this);
    }
	private BasicInfo mBasicInfo = null;

    @Override
    public void onClick(View v) {
        // setBasicInfo and an InputPresenter proxy must both be in place before a tap.
        List debits = mBasicInfo.debits;
        List credits = mBasicInfo.credits;
        BankSelectDialog.show(mProxy.context,
                credits,
                debits,
                ((InputPresenter)mProxy).getSupportBankItems(),
                new ChooseBankCardListener(this));
    }
    public void setBasicInfo(BasicInfo basicInfo) {
    	mBasicInfo = basicInfo;
    }

}
