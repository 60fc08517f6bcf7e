package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import com.zenbevio.secure.proxy.InputPresenter;
import com.zenbevio.secure.util.SimpleTextWatcher;

public class UserNameEdit extends InputEditText {

    private class UserNameFocusListener implements View.OnFocusChangeListener {
        /*
         * (non-Javadoc)
         * 
         * @see
         * android.view.View.OnFocusChangeListener#onFocusChange(android.view.View
         * , boolean)
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            ((InputPresenter) mProxy).onFocusChange(v, hasFocus);

            if (!hasFocus) {
                ((InputPresenter) mProxy).onFieldBlur("acctname");
            }
        }
    }

    private class UserNameTextWatcher extends SimpleTextWatcher {
        /*
         * (non-Javadoc)
         * 
         * @see
         * com.zenbevio.secure.util.SimpleTextWatcher#afterTextChanged(android.text
         * .Editable)
         */
        @Override
        public void afterTextChanged(Editable s) {

            ((InputPresenter) mProxy).onTextChanged(s.toString(), true);
            ((InputPresenter) mProxy).onInputChanged(1);

        }

    }

    public UserNameEdit(Context context) {
        super(context);
        init();
    }

    private void init() {

        setOnFocusChangeListener(new UserNameFocusListener());
        addTextChangedListener(new UserNameTextWatcher());
    }

}
