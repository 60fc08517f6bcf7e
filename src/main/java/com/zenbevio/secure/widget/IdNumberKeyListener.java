package com.zenbevio.secure.widget;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * ID numbers: digits and the check letter x or X.
 */
class IdNumberKeyListener extends NumberKeyListener {
    final IDNumberEdit editText;

    IdNumberKeyListener(IDNumberEdit editText) {
        this.editText = editText;
    }

    @Override
    protected char[] getAcceptedChars() {
        return "0123456789xX".toCharArray();
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }
}
