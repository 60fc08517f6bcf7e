package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.Editable;

import com.zenbevio.secure.util.SimpleTextWatcher;

/**
 * Shows or drops the clear icon as the text fills or empties.
 */
class InputTextWatcher extends SimpleTextWatcher {
    final InputEditText editText;
    final Context context;

    InputTextWatcher(InputEditText editText, Context context) {
        this.editText = editText;
        this.context = context;
    }

    @Override
    public void afterTextChanged(Editable s) {
        editText.setEditTextDrawable(context);
    }
}
