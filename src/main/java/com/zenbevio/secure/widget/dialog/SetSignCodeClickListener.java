package com.zenbevio.secure.widget.dialog;

import android.content.Intent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;

/**
 * Setting the pattern starts with the card-ownership check ("PayAuthIdCard", request 1); its
 * answer brings SetSignCodeDialog to the pattern screen.
 */
class SetSignCodeClickListener implements View.OnClickListener {
  final SetSignCodeDialog dialog;

  SetSignCodeClickListener(SetSignCodeDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    Intent intent = new Intent(dialog.mContext, BaseActivity.class);
    intent.putExtra("activity_proxy", "PayAuthIdCard");
    dialog.mContext.startActivityForResult(intent, 1);
  }
}
