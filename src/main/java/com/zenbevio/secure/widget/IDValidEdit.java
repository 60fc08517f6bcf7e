/*
 * An identity validity field on one line, limited to 8 characters and using a custom key listener,
 * that forwards focus and text events to the proxy.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;

import com.zenbevio.secure.proxy.InputPresenter;
import com.zenbevio.secure.util.SimpleTextWatcher;

public class IDValidEdit extends InputEditText {

    public IDValidEdit(Context context) {
        super(context);
        init();
    }

    private void init() {
        setSingleLine(true);
        setOnFocusChangeListener(new FocusChangeListener());
        addTextChangedListener(new IdValidTextWatcher(IDValidEdit.this));
        setKeyListener(new IdValidKeyListener(IDValidEdit.this));
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(8)});
    }

    /**
     * Unlike the text watcher, this listener casts mProxy without a check, so focus changes need
     * an InputPresenter proxy.
     */
    private class FocusChangeListener implements OnFocusChangeListener {

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            ((InputPresenter) mProxy).onFocusChange(view, hasFocus);
            // Losing focus triggers blur handling for the "idnovalid" field.
            if (!hasFocus) {
                ((InputPresenter) mProxy).onFieldBlur("idnovalid");
            }
        }
    }

    private class IdValidTextWatcher extends SimpleTextWatcher {

        private IDValidEdit editText;

        public IdValidTextWatcher(IDValidEdit editText) {
            super();
            this.editText = editText;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the raw-text callback is guarded by the InputPresenter check; the two calls
            // after it run for any proxy, so mProxy must be non-null before the text changes.
            if (mProxy instanceof InputPresenter) {
                ((InputPresenter) mProxy).onTextChanged(s.toString(), false);
            }
            mProxy.onIdValidChanged(s);
            mProxy.onInputChanged(1);
        }
    }
}
