/*
 * Opens the bank card management screen from PaySelectSmsDialog.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Intent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;

class PaySelectSmsManageCardClickListener implements View.OnClickListener {
  final PaySelectSmsDialog dialog;

  PaySelectSmsManageCardClickListener(PaySelectSmsDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    // The screen is started for a result with request code 7, so the answer returns to the hosting
    // activity's onActivityResult. mContext must be a BaseActivity, or the cast throws
    // ClassCastException.
    Intent intent = new Intent(this.dialog.mContext, BaseActivity.class);
    intent.putExtra("activity_proxy", "BankCardManage");
    ((BaseActivity) this.dialog.mContext).startActivityForResult(intent, 7);
  }
}
