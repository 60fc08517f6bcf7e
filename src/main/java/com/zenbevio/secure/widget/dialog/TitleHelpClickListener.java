package com.zenbevio.secure.widget.dialog;

import android.content.Intent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;

class TitleHelpClickListener implements View.OnClickListener {
  final PaySmsDialogPreCard dialog;

  TitleHelpClickListener(PaySmsDialogPreCard dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    Intent intent = new Intent(dialog.mContext, BaseActivity.class);
    intent.putExtra("activity_proxy", "PayIntro");
    dialog.mContext.startActivity(intent);
  }
}
