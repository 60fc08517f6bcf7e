/*
 * Shows a repayment plan in a WebView inside a BaseDialog. The page is the gateway constant plus
 * installment_detail.html, with the request's repayment_plan JSON appended as the param query
 * value. The view is built on the first show(), and the title's right icon closes it.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.zenbevio.secure.config.Constants;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.ui.RepaymentDetailLayout;
import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RepaymentDetailDialog {

	private Context mContext = null;
	private BaseDialog mBaseDialog = null;
	private WebView mWebView = null;
	private PayRequest mPayRequest = null;
	// The plan page is served beside the gateway (the setting zhp.gateway.url).
	private static final String URL = Constants.GATEWAY_URL + "installment_detail.html";

	public RepaymentDetailDialog(Context context, PayRequest payRequest) {
		super();
		mContext = context;
		mPayRequest = payRequest;
	}

	private void initDialog() {

		mBaseDialog = new BaseDialog(mContext);

		View layout = new RepaymentDetailLayout(mContext);
		mWebView = (WebView) layout.findViewById(ResIds.ViewIds.WEB_VIEW);
		initWebView();

		mBaseDialog.title(ResIds.StringRes.REPAYMENT_DETAIL_TITLE);
		mBaseDialog.titleRightIcon(CommonUtils.getDrawableById(mContext,
				300118), new RepaymentCloseListener(this));
		mBaseDialog.view(layout);
	}

	private void initWebView() {
		// Without a PayRequest, nothing is loaded.
		if (mPayRequest != null) {
			String url = URL;
			try {
				// Parsing first means a repayment_plan that is not valid JSON prints the
				// exception, and the bare page loads with no query.
				url = url + "?param=" + new JSONObject(mPayRequest.repayment_plan).toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mWebView.loadUrl(url);
		}
	}

	public void dismiss() {
		CommonUtils.dismissDialog(mBaseDialog);
	}

	public boolean isShowing() {
		return mBaseDialog != null ? mBaseDialog.isShowing() : false;
	}

	public void show() {
		if (mBaseDialog == null) {
			initDialog();
		}
		mBaseDialog.show();
	}
}
