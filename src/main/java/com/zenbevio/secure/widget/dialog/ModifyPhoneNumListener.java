package com.zenbevio.secure.widget.dialog;

import android.content.Intent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.util.CommonUtils;

/**
 * Opens "ModifyPhoneNum" for the card; the outcome comes back with request code 6.
 */
class ModifyPhoneNumListener implements View.OnClickListener {
  final PaySmsDialogPreCard dialog;

  ModifyPhoneNumListener(PaySmsDialogPreCard dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    CommonUtils.hideDialog(dialog.mMessage);
    Intent intent = new Intent(dialog.mContext, BaseActivity.class);
    intent.putExtra("activity_proxy", "ModifyPhoneNum");
    intent.putExtra("intent_extra_bank_card", dialog.mBankCard);
    ((BaseActivity) dialog.mContext).startActivityForResult(intent, 6);
  }
}
