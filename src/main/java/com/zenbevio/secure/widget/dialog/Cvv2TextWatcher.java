package com.zenbevio.secure.widget.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A CVV2 has three digits: more are cut off.
 */
class Cvv2TextWatcher implements TextWatcher {
  final CompletePayInfoDialog dialog;

  Cvv2TextWatcher(CompletePayInfoDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override public void afterTextChanged(Editable s) {
    if (s.length() > 3) {
      s.delete(3, s.length());
    }
  }
}
