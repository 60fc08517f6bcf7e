package com.zenbevio.secure.widget.dialog;

import android.view.View;

import com.zenbevio.secure.util.CommonUtils;

/**
 * Opens the bound-card list, replacing one that is open.
 */
class SelectCardClickListener implements View.OnClickListener {
  final PaySelectDialog dialog;

  SelectCardClickListener(PaySelectDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    CommonUtils.dismissDialog(dialog.mBankcardSelectDialog);
    dialog.mBankcardSelectDialog =
        new BankcardSelectDialog(dialog.mContext, dialog.mPayInfo, dialog.mSelectListener);
    dialog.mBankcardSelectDialog.show();
  }
}
