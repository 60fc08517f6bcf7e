package com.zenbevio.secure.widget.dialog;

import android.view.View;

class DateCancelListener implements View.OnClickListener {
  final BaseDialog dialog;

  DateCancelListener(BaseDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    dialog.dismiss();
  }
}
