/*
 * Base for payment pages that run a gateway flow in an embedded WebView. startPay sends the pay
 * type and APP or WAP mode through PayGatewayRequest, whose success hands the gateway URL and
 * metadata to onGatewayReady for subclasses to act on. Every navigation in the WebView goes
 * through handleUrl, which ends the flow through the callback once a URL starting with return_url
 * appears.
 */
package com.zenbevio.secure.service;

import android.content.Context;
import android.support.annotation.NonNull;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.widget.SaftyWebView;

import org.json.JSONObject;

/**
 * 通用支付页面的基类
 * 
 */
public abstract class BasePayPage implements PayPage {
    protected PayResultCallback callback;
    public BaseActivity mActivity;
    protected WebView mWebView;
    public boolean submitting = false;
    protected String payType;
    public String return_url = null;

    /**
     * The context must be a BaseActivity, since it is cast directly.
     */
    public BasePayPage(Context context, String payType) {
        mActivity = (BaseActivity) context;
        this.payType = payType;
        mWebView = new SaftyWebView(mActivity);
        mWebView.setWebViewClient(new UrlInterceptClient());
        mWebView.setWebChromeClient(new WebChromeClient());

    }

    public String getExtraInfo() {
        return "";
    }

    @Override
    public void setResultCallback(PayResultCallback callback) {
        this.callback = callback;
    }

    /**
     * 准备好跳转网页支付
     *
     * @param request
     * @param gatewayUrl
     * @param payload
     */
    public void onGatewayReady(JSONObject request, String gatewayUrl,
            JSONObject payload) {
    }

    /**
     * Example: with return_url "R", a navigation to "R?x=1" reports result LE0002 instead of
     * loading, while any other URL is loaded into the same view.
     */
    protected boolean handleUrl(@NonNull String url) {

        if (return_url != null && url.startsWith(return_url)) {
            callback.onResult(new PayResult(
                    "{'ret_code':'LE0002','ret_msg':'交易在WAP中处理完成'}"));
        } else {
            mWebView.loadUrl(url);
        }

        return true;
    }

    public boolean isSupported() {
        return true;
    }

    @Override
    public void release() {

    }

    public abstract boolean isAppMode();

    @Override
    public PayResult getResult() {
        return null;
    }

    @Override
    public void startPay() {
        String mode = isAppMode() ? "APP" : "WAP";

        PayGatewayRequest req = new PayGatewayRequest(this, mActivity);
        req.start(new String[]{payType, mode, getExtraInfo()});
    }

    private class UrlInterceptClient extends WebViewClient {
        /**
         * Returning true keeps the WebView from loading the URL on its own, so handleUrl alone
         * decides.
         */
        @Override
        public boolean shouldOverrideUrlLoading(@NonNull WebView view, @NonNull String url) {

            handleUrl(url);
            return true;
        }
    }
}
