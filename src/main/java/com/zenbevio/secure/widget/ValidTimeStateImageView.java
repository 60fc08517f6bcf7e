package com.zenbevio.secure.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.proxy.ActivityProxy;
import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.widget.dialog.BaseDialog;
import com.zenbevio.secure.widget.dialog.MessageDialog;

import java.util.Locale;

public class ValidTimeStateImageView extends ImageView implements View.OnClickListener {

    private ActivityProxy mProxy = null;

    private BasicInfo mBasicInfo = null;

    BaseDialog mMessage = null;

    public ValidTimeStateImageView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        CommonUtils.dismissDialog(mMessage);

        mMessage = MessageDialog.show(
                mProxy.activity,
                String.format(Locale.getDefault(), ResIds.StringRes.VALID_TIME_HINT, mBasicInfo.service_phone),
                null,
                new ValidTimeStateDialogListener(this), CommonUtils
                        .getDrawable(mProxy.activity, "ll_credit_time"));
        mMessage.title(ResIds.StringRes.VALID_TIME_TITLE);
    }

    public void setBaseDialog(BaseDialog dialog) {
        this.mMessage = dialog;
    }

    public void setBasicInfo(BasicInfo info) {
        this.mBasicInfo = info;
    }

    public void setProxy(ActivityProxy proxy) {
        this.mProxy = proxy;
    }

}
