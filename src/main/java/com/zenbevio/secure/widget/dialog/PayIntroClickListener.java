/*
 * Opens the pay intro screen when a view in PaySelectDialog is tapped. It starts BaseActivity from
 * the dialog's context, with the activity_proxy extra set to PayIntro.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Intent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;

class PayIntroClickListener implements View.OnClickListener {
  final PaySelectDialog dialog;

  PayIntroClickListener(PaySelectDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    Intent intent = new Intent(this.dialog.mContext, BaseActivity.class);
    intent.putExtra("activity_proxy", "PayIntro");
    this.dialog.mContext.startActivity(intent);
  }
}
