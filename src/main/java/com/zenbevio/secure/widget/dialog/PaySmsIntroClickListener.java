/*
 * Opens the pay intro screen when a view in PaySmsDialog is tapped. It starts BaseActivity from
 * the dialog's context, with the activity_proxy extra set to PayIntro.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Intent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;

class PaySmsIntroClickListener implements View.OnClickListener {
  final PaySmsDialog dialog;

  PaySmsIntroClickListener(PaySmsDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    Intent intent = new Intent(this.dialog.mContext, BaseActivity.class);
    intent.putExtra("activity_proxy", "PayIntro");
    this.dialog.mContext.startActivity(intent);
  }
}
