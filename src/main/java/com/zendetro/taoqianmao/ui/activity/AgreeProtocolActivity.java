/*
 * Shows the registration agreement in a WebView: the top bar offers only a close button, and
 * initViews sets up the WebView and loads the page at CstZhp.API_URL plus the "#/agreement"
 * fragment. The page is requested once, and only if the network is available at that moment.
 */
package com.zendetro.taoqianmao.ui.activity;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.util.ToastUtil;

import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.system.constant.CstZhp;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseCustomTopActivity;

import tools.NetworkUtil;

public class AgreeProtocolActivity extends BaseCustomTopActivity {
    private TextView titleView;
    private WebView webView;

    @Override
    protected void initStatusBar() {
        setTranslucentStatus(true);
        setStatusBarColor(getResources().getColor(R.color.status_bar_color));
    }

    @Override
    protected void initTopBar() {
        View customTop = LayoutInflater.from(this).inflate(
                R.layout.layout_common_top, null);
        customTop.findViewById(R.id.iv_cancel).setOnClickListener(this);
        titleView = (TextView) customTop.findViewById(R.id.tv_title);
        titleView.setText("注册协议");
        setCustomTop(customTop);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_agree_protocol);
    }

    @Override
    protected void initViews() {
        webView = (WebView) findViewById(R.id.web_view);
        webView.setVerticalScrollBarEnabled(true);     //设置垂直滚动条是否有效
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true); // 设置支持JavaScript脚本
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient()); //设置Web视图
        webView.setWebChromeClient(new WebChromeClient());

        WebSettings mSettings = webView.getSettings();
        mSettings.setSupportZoom(true);
        mSettings.setPluginState(WebSettings.PluginState.ON);
        mSettings.setBuiltInZoomControls(true);
        // Together with the next setting, the page is laid out at its wide viewport and zoomed out
        // to fit the screen width.
        mSettings.setUseWideViewPort(true);
        mSettings.setLoadWithOverviewMode(true);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the WebView, so scrolling and taps still
                // work; the listener only moves focus to it first.
                if (webView != null) {
                    webView.requestFocus();
                }
                return false;
            }
        });
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            // Returning true marks the long press as consumed, so the WebView's own long-press
            // handling, such as text selection, does not run.
            @Override
            public boolean onLongClick(View view) {
                //禁用webView长按事件
                return true;
            }
        });
        loadPage(CstZhp.API_URL + "#/agreement");
    }

    private void loadPage(String url) {
        // When offline the user gets only a toast and the page stays blank; nothing retries later.
        if (NetworkUtil.isNetworkAvailable(this)) {
            webView.loadUrl(url);
        } else {
            ToastUtil.showToast("无法链接");
        }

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
}
