package com.zenbevio.secure.proxy;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.widget.SaftyWebView;
import com.zenbevio.secure.widget.TitleView;

/**
 * An agreement ("Agreement"): its title (agreement_title) over its page (agreement_url).
 */
public class AgreementProxy extends SideScreenProxy {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(new TitleView(activity, activity.getIntent().getStringExtra("agreement_title")));
        WebView webView = new SaftyWebView(activity);
        webView.setId(ResIds.ViewIds.WEB_VIEW);
        webView.setWebViewClient(new WebViewClient());
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);
        webView.loadUrl(activity.getIntent().getStringExtra("agreement_url"));
    }
}
