/*
 * Opens a payment page in a WebView, with the address taken from the intent extra "url", and
 * enables JavaScript and zoom. Only network addresses, as judged by URLUtil.isNetworkUrl, are
 * loaded; anything else leaves the view blank. Inside the page, ExternalLinkWebViewClient keeps
 * network links in the WebView and hands any other scheme to an external app. When an app accepts
 * that link, it finishes this activity.
 */
package com.zendetro.taoqianmao.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zendetro.taoqianmao.R;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseCustomTopActivity;

public class PayWebViewActivity extends BaseCustomTopActivity {
    private String url;
    private WebView webView;

    @Override
    protected void initStatusBar() {
        setTranslucentStatus(true);
        setStatusBarColor(this.getResources().getColor(R.color.status_bar_color));
    }

    @Override
    protected void initTopBar() {
        View customView = LayoutInflater.from(this).inflate(R.layout.layout_common_top, null);
        customView.findViewById(R.id.iv_cancel).setOnClickListener(this);
        ((TextView) customView.findViewById(R.id.tv_title)).setText("支付");
        setCustomTop(customView);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void initContentView() {
        // Read before the layout is set and used by initViews. A missing extra gives null, which
        // fails the network check, so nothing loads.
        url = getIntent().getStringExtra("url");
        setContentView(R.layout.activity_pay_webview);
    }

    @Override
    protected void initViews() {
        webView = (WebView) findViewById(R.id.web_view);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // This client decides for each URL whether to keep loading in the page or hand the link to
        // another app.
        webView.setWebViewClient(new ExternalLinkWebViewClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // https的支付页不加载http资源
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setBuiltInZoomControls(true);
        // A wide viewport with overview mode fits a wide page to the screen. Built-in zoom is on
        // but the on-screen buttons are hidden, which leaves pinch zoom.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Returning true consumes long presses, so the page gets no default long-press handling.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        if (URLUtil.isNetworkUrl(url)) {
            webView.loadUrl(url);
        }
    }

    private boolean isPackageInstalled(String pn) {
        boolean installed = true;
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(pn, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }



    class ExternalLinkWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load http and https links itself.
            if (URLUtil.isNetworkUrl(url)) {
                return false;
            } else {
                // 非网络地址交给外部应用打开，并关闭当前页面；没有应用能打开时留在本页
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // BROWSABLE limits matches to activities that accept links from a browser, and
                // clearing the component and selector leaves the URI alone to pick the target.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    startActivity(intent);
                    finish();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // Returns true in both outcomes, so the WebView never tries to load a non-network
                // scheme itself.
                return true;
            }
        }
    }
}
