/*
 * An image that, on tap, shows a message dialog explaining the CVV, with an illustration and the
 * service phone filled into the message. setProxy and setBasicInfo must be called before the first
 * tap, since the proxy supplies the context and the info supplies the phone.
 */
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

public class CVVStateImageView extends ImageView implements View.OnClickListener {
	 private ActivityProxy mProxy = null;

	    public CVVStateImageView(Context context) {
	        super(context);
	        setOnClickListener(this);
	    }
	    private BasicInfo mBasicInfo = null;

	    @Override
	    public void onClick(View v) {
	        // Closing the previous dialog first keeps repeated taps from stacking dialogs.
	        CommonUtils.dismissDialog(mMessage);
	        // The drawable named "ll_credit_cvv2" is looked up through the proxy's context and
	        // shown inside the dialog.
	        mMessage = MessageDialog.show(mProxy.context,
	                String.format(Locale.getDefault(),ResIds.StringRes.cvvMessage, mBasicInfo.service_phone), 
	                null, 
	                new CvvStateDialogListener(this),
	                CommonUtils.getDrawable(mProxy.context, "ll_credit_cvv2"));
	        mMessage.title(ResIds.StringRes.cvvTitle);
	    }
	    

	    public void setProxy(ActivityProxy proxy) {
	        mProxy = proxy;
	    }

	
	    BaseDialog mMessage = null;
	    public void setBaseDialog(BaseDialog dialog) {
	    	mMessage = dialog;
	    }
	    public void setBasicInfo(BasicInfo basicInfo) {
	    	mBasicInfo = basicInfo;
	    }
}
