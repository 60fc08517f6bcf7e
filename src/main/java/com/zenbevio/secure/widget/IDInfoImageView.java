/*
 * An image that, on tap, shows a dialog about identity information, with the service phone
 * formatted into the message text. setProxy supplies the context and setBasicInfo the phone; both
 * must be called before the first tap.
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

public class IDInfoImageView extends ImageView implements View.OnClickListener {
	 private ActivityProxy mProxy = null;

	    public IDInfoImageView(Context context) {
	        super(context);
	        setOnClickListener(this);
	    }
	    private BasicInfo mBasicInfo = null;

	    @Override
	    public void onClick(View v) {
	        // Dismissing the dialog held in mMessage first, whether from a previous tap or from
	        // setBaseDialog, keeps only one dialog open.
	        CommonUtils.dismissDialog(mMessage);
	        mMessage = MessageDialog.show(mProxy.context,
	                String.format(Locale.getDefault(),ResIds.StringRes.idInfoMessage, mBasicInfo.service_phone), 
	                null, new IdInfoDialogListener(this));
	        // The title is set after show returns, on the dialog just created.
	        mMessage.title(ResIds.StringRes.idInfoTitle);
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
