/*
 * A text view that, on tap, shows a help dialog with the service phone formatted into its message.
 * The proxy comes from BaseTextView and BasicInfo from setBasicInfo; both must be set before the
 * first tap.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.view.View;

import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.proxy.InputPresenter;
import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.widget.dialog.BaseDialog;
import com.zenbevio.secure.widget.dialog.MessageDialog;

import java.util.Locale;

public class HelpTextView extends BaseTextView implements View.OnClickListener {

    public HelpTextView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only an InputPresenter records that the intro was shown, but the proxy's context is
        // needed below either way, so a non-null proxy is still required.
        if (mProxy instanceof InputPresenter) {
            ((InputPresenter) mProxy).setIntroShown(true);
        }
        // Any open dialog, including one handed in via setBaseDialog, is closed before the new one
        // is shown.
        CommonUtils.dismissDialog(mMessage);
        mMessage = MessageDialog.show(mProxy.context,
                String.format(Locale.getDefault(),ResIds.StringRes.helpMessage, mBasicInfo.service_phone), 
                null, 
                new HelpDialogListener(this));
        mMessage.title(ResIds.StringRes.helpTitle);
    }
    
    private BasicInfo mBasicInfo = null;

    BaseDialog mMessage = null;
    public void setBaseDialog(BaseDialog dialog) {
        mMessage = dialog;
    }
    public void setBasicInfo(BasicInfo basicInfo) {
        mBasicInfo = basicInfo;
    }
}
