package com.zenbevio.secure.widget;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * The ID card's validity date (yyyyMMdd): digits only.
 */
class IdValidKeyListener extends NumberKeyListener {
    final IDValidEdit editText;

    IdValidKeyListener(IDValidEdit editText) {
        this.editText = editText;
    }

    @Override
    protected char[] getAcceptedChars() {
        return "0123456789".toCharArray();
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_NUMBER;
    }
}
