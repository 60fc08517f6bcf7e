package com.zenbevio.secure.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Redraws the code cells as the code changes and reports a complete code (all cells filled).
 */
class CellTextWatcher implements TextWatcher {
    final AuthCodeEditView view;

    CellTextWatcher(AuthCodeEditView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        view.invalidate();
        if (view.mListener != null && s.length() >= view.mMaxLength * view.mMaxLine) {
            view.mListener.OnAction();
        }
    }
}
