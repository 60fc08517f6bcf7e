package com.zenbevio.secure.widget.dialog;

import android.view.View;

class ValidTimeFocusListener implements View.OnFocusChangeListener {
  final CompletePayInfoDialog dialog;

  ValidTimeFocusListener(CompletePayInfoDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      dialog.selectDate();
    }
  }
}
