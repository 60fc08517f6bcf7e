package com.zenbevio.secure.proxy;

import android.text.Editable;

import com.zenbevio.secure.util.SimpleTextWatcher;

/**
 * PayAuthIdCardProxy's card number input: Next is enabled once
 * a card number of 14 or more digits is typed.
 */
class CardNoTextWatcher extends SimpleTextWatcher {
    final PayAuthIdCardProxy proxy;

    CardNoTextWatcher(PayAuthIdCardProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void afterTextChanged(Editable s) {
        proxy.nextButton.setEnabled(s.toString().replace(" ", "").length() >= 14);
    }
}
