package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbevio.secure.ui.ResIds;

/**
 * The month and year arrows of DateSelectDialog.
 */
class DateClickListener implements View.OnClickListener {
  final Context context;
  final TextView month;
  final TextView year;

  DateClickListener(Context context, TextView month, TextView year) {
    this.context = context;
    this.month = month;
    this.year = year;
  }

  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == ResIds.ViewIds.MONTH_PREV) {
      DateSelectDialog.setMonthReduce(context, month);
    } else if (id == ResIds.ViewIds.MONTH_NEXT) {
      DateSelectDialog.setMonthPlus(context, month);
    } else if (id == ResIds.ViewIds.YEAR_PREV) {
      DateSelectDialog.setYearReduce(context, year);
    } else if (id == ResIds.ViewIds.YEAR_NEXT) {
      DateSelectDialog.setYearPlus(context, year);
    }
  }
}
