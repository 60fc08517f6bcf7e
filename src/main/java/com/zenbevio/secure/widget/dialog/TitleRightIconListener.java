package com.zenbevio.secure.widget.dialog;

import android.content.Intent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;

class TitleRightIconListener implements View.OnClickListener {
  final CompletePayInfoDialog dialog;

  TitleRightIconListener(CompletePayInfoDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    Intent intent = new Intent(dialog.mContext, BaseActivity.class);
    intent.putExtra("activity_proxy", "PayIntro");
    dialog.mContext.startActivity(intent);
  }
}
