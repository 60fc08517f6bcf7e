package com.zenbevio.secure.service.page;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenbevio.secure.service.BasePayPage;
import com.zenbevio.secure.ui.ResIds;

import org.json.JSONObject;

/**
 * The bank of pay type 01020000, paid on its web page inside the payment screen (PAY_PAGE); the page
 * ends by going to the order's return_url.
 */
public class CreditPayPage extends BasePayPage {

    public CreditPayPage(Context context, String payType) {
        super(context, payType);
    }

    @Override
    public boolean isAppMode() {
        return false;
    }

    @Override
    public void onGatewayReady(JSONObject request, String gatewayUrl, JSONObject payload) {
        LinearLayout page = (LinearLayout) mActivity.findViewById(ResIds.ViewIds.PAY_PAGE);
        page.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.loadUrl(gatewayUrl);
    }
}
