/*
 * An input field for a bank card number that forwards focus, text and keyboard-action events to an
 * InputPresenter and rewrites its own text through CardNoFormatter on each edit. mProxy must be an
 * InputPresenter before any of these events fire, since every listener casts it without checking.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zenbevio.secure.proxy.InputPresenter;
import com.zenbevio.secure.util.CardNoFormatter;
import com.zenbevio.secure.util.SimpleTextWatcher;

public class BankCardNoEdit extends InputEditText {

    public BankCardNoEdit(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOnFocusChangeListener(new FocusChangeListener());
        addTextChangedListener(new CardNoTextWatcher(BankCardNoEdit.this));
        setOnEditorActionListener(new EditorActionListener());

    }

    private class FocusChangeListener implements OnFocusChangeListener {

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            ((InputPresenter) mProxy).onFocusChange(view, hasFocus);
            // The presenter's cardNoFocused flag mirrors focus; losing focus also triggers blur
            // handling for the "cardno" field.
            if (hasFocus) {
                ((InputPresenter) mProxy).cardNoFocused = true;
            } else {
                ((InputPresenter) mProxy).cardNoFocused = false;
                ((InputPresenter) mProxy).onFieldBlur("cardno");
            }
        }
    }

    private class CardNoTextWatcher extends SimpleTextWatcher {

        private BankCardNoEdit editText;

        public CardNoTextWatcher(BankCardNoEdit editText) {
            super();
            this.editText = editText;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The listener is detached while the formatted text is written back.
            editText.removeTextChangedListener(this);
            ((InputPresenter) mProxy).onTextChanged(s.toString(), false);
            // The presenter sees the raw text first; formatting then takes the text and caret
            // position so the caret can be moved to its matching place in the formatted text.
            CardNoFormatter.CardNoFormatState state = new CardNoFormatter.CardNoFormatState(s.toString(),
                    editText.getSelectionStart());
            CardNoFormatter.format(state);
            // Without the detach above, this setText would call afterTextChanged again and
            // recurse.
            editText.setText(state.text);
            editText.setSelection(state.selection);
            // The presenter is told of the change only after the formatted text and caret are in
            // place and the watcher is attached again.
            editText.addTextChangedListener(this);
            ((InputPresenter) mProxy).onCardNoChanged();
        }

    }

    private class EditorActionListener implements OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // DONE is consumed by returning true; NEXT also notifies the presenter but returns
            // false so the system still performs its default next-field action.
            if (EditorInfo.IME_ACTION_DONE == actionId) {
                ((InputPresenter) mProxy).onImeAction();
                return true;
            } else if (EditorInfo.IME_ACTION_NEXT == actionId) {
                ((InputPresenter) mProxy).onImeAction();
            }
            return false;
        }
    }
}
