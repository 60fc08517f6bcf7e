package com.zenbevio.secure.ui;

import android.content.Context;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zenbevio.secure.util.CommonUtils;

/**
 * RepaymentDetailDialog's content: the page with the repayment plan (WEB_VIEW).
 */
public class RepaymentDetailLayout extends LinearLayout {

    public RepaymentDetailLayout(Context context) {
        super(context);
        WebView webView = new WebView(context);
        webView.setId(ResIds.ViewIds.WEB_VIEW);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dp(context, 320)));
    }
}
