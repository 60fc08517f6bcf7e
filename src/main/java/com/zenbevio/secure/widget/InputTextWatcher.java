package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows or drops the clear icon as the text fills or empties.
 */
class InputTextWatcher implements TextWatcher {
    final InputEditText editText;
    final Context context;

    InputTextWatcher(InputEditText editText, Context context) {
        this.editText = editText;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        editText.setEditTextDrawable(context);
    }
}
