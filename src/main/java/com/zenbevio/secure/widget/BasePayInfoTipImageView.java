/*
 * An image that shows a message dialog on tap, built from a caller-supplied format string, a title
 * and the service phone from BasicInfo. setAlertContent, setTitleStr and setBasicInfo must all be
 * called before the first tap.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.widget.dialog.BaseDialog;
import com.zenbevio.secure.widget.dialog.MessageDialog;

import java.util.Locale;

public class BasePayInfoTipImageView extends ImageView implements View.OnClickListener {

    public BasePayInfoTipImageView(Context context) {
        super(context);
        setOnClickListener(this);
    }
    BaseDialog mMessage = null;

    @Override
    public void onClick(View v) {
        // Any dialog from an earlier tap, or one handed in through setBaseDialog, is dismissed
        // first so only one is open.
        CommonUtils.dismissDialog(mMessage);
        // alertContent is the format string and the service phone its only argument, so a literal
        // percent sign in it must be written as %%.
        mMessage = MessageDialog.show(getContext(),
                String.format(Locale.getDefault(), alertContent, mBasicInfo.service_phone),
                null,
                new TipDialogListener(this));
        mMessage.title(titleStr);
    }

    private String alertContent;
    private String titleStr;
    private BasicInfo mBasicInfo = null;

    public void setBaseDialog(BaseDialog dialog) {
        mMessage = dialog;
    }

    public void setAlertContent(String content) {
        alertContent = content;
    }

    public void setBasicInfo(BasicInfo basicInfo) {
        mBasicInfo = basicInfo;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

}
