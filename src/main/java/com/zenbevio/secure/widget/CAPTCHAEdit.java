/*
 * A verification-code field that reports focus and text changes to the proxy. Presenter-specific
 * calls run only when the proxy is an InputPresenter, while the generic input-changed notice goes
 * to any proxy.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import com.zenbevio.secure.proxy.InputPresenter;
import com.zenbevio.secure.util.SimpleTextWatcher;

public class CAPTCHAEdit extends InputSmsEditText {

    public CAPTCHAEdit(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOnFocusChangeListener(new FocusChangeListener());
        addTextChangedListener(new AuthCodeTextWatcher(CAPTCHAEdit.this));
    }

    private class FocusChangeListener implements OnFocusChangeListener {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (mProxy instanceof InputPresenter) {
                ((InputPresenter) mProxy).onFocusChange(view, hasFocus);
                // Losing focus triggers blur handling for the "authcode" field.
                if (!hasFocus) {
                    ((InputPresenter) mProxy).onFieldBlur("authcode");
                }
            }
        }
    }

    private class AuthCodeTextWatcher extends SimpleTextWatcher {
        private CAPTCHAEdit editText;

        public AuthCodeTextWatcher(CAPTCHAEdit editText) {
            super();
            this.editText = editText;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mProxy instanceof InputPresenter) {
                ((InputPresenter) mProxy).onTextChanged(s.toString(), false);
            }
            // onInputChanged(2) fires only for non-empty text, so clearing the field sends no such
            // notice; it is outside the instanceof check, so mProxy must be set by the time text
            // is entered.
            if (editText.length() > 0) {
                mProxy.onInputChanged(2);
            }
        }
    }
}
