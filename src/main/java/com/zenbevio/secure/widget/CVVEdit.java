/*
 * A CVV field that clears its error marker on every edit and passes the new text to the proxy when
 * one is set.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.Editable;

import com.zenbevio.secure.util.SimpleTextWatcher;

public class CVVEdit extends InputEditText {

    public CVVEdit(Context context) {
        super(context);
        init();
    }

    private void init() {
        addTextChangedListener(new CvvTextWatcher());
    }

    private class CvvTextWatcher extends SimpleTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            // The error is cleared before the proxy is notified, so any error the proxy sets in
            // response stays visible.
            setError(null);
            if (mProxy != null) {
                mProxy.onCvvChanged(s);
                mProxy.onInputChanged(1);
            }
        }
    }

}
