/*
 * A TextView that holds an ActivityProxy for subclasses and can return its text with the spaces
 * removed.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.widget.TextView;

import com.zenbevio.secure.proxy.ActivityProxy;

public class BaseTextView extends TextView {

    public BaseTextView(Context context) {
        super(context);
    }

    protected ActivityProxy mProxy;

    public void setProxy(ActivityProxy proxy) {
        mProxy = proxy;
    }

    public String toStringWithoutBlank() {
        CharSequence charSequence = getText();
        // Returns null only when getText() yields null; empty text gives an empty string, and only
        // the space character is removed, not tabs or other whitespace.
        if (charSequence != null && charSequence.length() >= 0) {
            return charSequence.toString().replace(" ", "");
        }
        return null;
    }
}
