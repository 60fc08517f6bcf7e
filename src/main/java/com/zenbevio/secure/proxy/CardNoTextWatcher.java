package com.zenbevio.secure.proxy;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * PayAuthIdCardProxy's card number input (job P5, issue 12, completes it): Next is enabled once
 * a card number of 14 or more digits is typed.
 */
class CardNoTextWatcher implements TextWatcher {
    final PayAuthIdCardProxy proxy;

    CardNoTextWatcher(PayAuthIdCardProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        proxy.nextButton.setEnabled(s.toString().replace(" ", "").length() >= 14);
    }
}
