package com.zenbevio.secure.widget;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The WebView that shows bank and agreement pages: scripts on for the bank pages, no access to the
 * device's files, no saved passwords, and the platform's own script bridges removed.
 */
public class SaftyWebView extends WebView {

    public SaftyWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setSavePassword(false);
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }
}
