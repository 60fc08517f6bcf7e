/*
 * An identity-number field on one line, limited to 18 characters and using a custom key listener,
 * that normalises the letter x and forwards focus and text events to an InputPresenter. mProxy
 * must be an InputPresenter, as every listener casts it without checking.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;

import com.zenbevio.secure.proxy.InputPresenter;
import com.zenbevio.secure.util.CardNoFormatter;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.util.SimpleTextWatcher;

public class IDNumberEdit extends InputEditText {

    public IDNumberEdit(Context context) {
        super(context);
        init();
    }

    private void init() {
        setSingleLine(true);
        setOnFocusChangeListener(new FocusChangeListener());
        addTextChangedListener(new IdNumberTextWatcher(IDNumberEdit.this));
        setKeyListener(new IdNumberKeyListener(IDNumberEdit.this));
        // The length filter rejects input beyond 18 characters, so the length-18 check in the
        // watcher sees a full-length number.
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(18)});
    }

    private class FocusChangeListener implements OnFocusChangeListener {

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            ((InputPresenter) mProxy).onFocusChange(view, hasFocus);
            // Losing focus triggers blur handling for the "idno" field.
            if (!hasFocus) {
                ((InputPresenter) mProxy).onFieldBlur("idno");
            }
        }
    }

    private class IdNumberTextWatcher extends SimpleTextWatcher {

        private IDNumberEdit editText;

        public IdNumberTextWatcher(IDNumberEdit editText) {
            super();
            this.editText = editText;
        }

        // A lower-case "x" is only kept as the 18th character; an upper-case "X" there is lowered.
        @Override
        public void afterTextChanged(Editable s) {
            ((InputPresenter) mProxy).onTextChanged(s.toString(), true);
            // The format state only carries the text and caret position here; no formatting is
            // applied to it.
            CardNoFormatter.CardNoFormatState state = new CardNoFormatter.CardNoFormatState(s.toString(), editText.getSelectionStart());
            if(!CommonUtils.isEmpty(state.text) && state.text.contains("x") && state.text.length()<18){
            	// Every x is removed and the caret moved to the end, so "12x3" becomes "123" with
            	// the caret at 3. The setText runs this watcher again on the corrected text, where
            	// this branch no longer matches.
            	editText.setText(state.text.replaceAll("x", ""));
	            editText.setSelection(editText.length());
            }
            if(!CommonUtils.isEmpty(state.text) && state.text.contains("X") && state.text.length()==18){
            	// The caret returns to its earlier position, which stays valid because the
            	// replacement keeps the length at 18.
            	editText.setText(state.text.replace("X", "x"));
	            editText.setSelection(state.selection);
            }
            // The presenter receives the state only while the field has focus, so text set on an
            // unfocused field is not passed on.
            if (editText.isFocused()) {
                ((InputPresenter) mProxy).onCardNoFormatted(state);
            }
            ((InputPresenter) mProxy).onInputChanged(1);
        }
    }
}
