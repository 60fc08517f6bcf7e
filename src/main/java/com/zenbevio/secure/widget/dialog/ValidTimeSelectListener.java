package com.zenbevio.secure.widget.dialog;

import com.zenbevio.secure.ui.ResIds;

import java.util.Locale;

/**
 * Shows the picked month and year in the validity field ("05月/2027年").
 */
class ValidTimeSelectListener implements DateSelectDialog.SelectListener {
  final CompletePayInfoDialog dialog;

  ValidTimeSelectListener(CompletePayInfoDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onSelect(int year, int month) {
    dialog.mValidTime.setText(String.format(Locale.getDefault(), ResIds.StringRes.VALID_TIME_FORMAT,
        String.format(Locale.getDefault(), "%02d", month), String.valueOf(year)));
  }
}
