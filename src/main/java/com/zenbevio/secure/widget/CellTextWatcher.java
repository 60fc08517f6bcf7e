package com.zenbevio.secure.widget;

import android.text.Editable;

import com.zenbevio.secure.util.SimpleTextWatcher;

/**
 * Redraws the code cells as the code changes and reports a complete code (all cells filled).
 */
class CellTextWatcher extends SimpleTextWatcher {
    final AuthCodeEditView view;

    CellTextWatcher(AuthCodeEditView view) {
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        view.invalidate();
        if (view.mListener != null && s.length() >= view.mMaxLength * view.mMaxLine) {
            view.mListener.OnAction();
        }
    }
}
