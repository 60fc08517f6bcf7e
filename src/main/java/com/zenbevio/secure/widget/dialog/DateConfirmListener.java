package com.zenbevio.secure.widget.dialog;

import android.view.View;
import android.widget.TextView;

/**
 * Reports the month and year the picker shows (kept in the views' tags) and closes it.
 */
class DateConfirmListener implements View.OnClickListener {
  final DateSelectDialog.SelectListener listener;
  final TextView year;
  final TextView month;
  final BaseDialog dialog;

  DateConfirmListener(DateSelectDialog.SelectListener listener, TextView year, TextView month, BaseDialog dialog) {
    this.listener = listener;
    this.year = year;
    this.month = month;
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    listener.onSelect((Integer) year.getTag(), (Integer) month.getTag());
    dialog.dismiss();
  }
}
