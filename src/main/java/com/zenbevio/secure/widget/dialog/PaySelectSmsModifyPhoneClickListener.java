/*
 * Opens the phone number change screen for the card chosen in PaySelectSmsDialog.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Intent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.util.CommonUtils;

class PaySelectSmsModifyPhoneClickListener implements View.OnClickListener {
  final PaySelectSmsDialog dialog;

  PaySelectSmsModifyPhoneClickListener(PaySelectSmsDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    // Does nothing when no card is selected, because the selected card is sent along as
    // intent_extra_bank_card.
    if (this.dialog.mSelectBankCard != null) {
      CommonUtils.hideDialog(dialog.mMessage);
      // Hides the message view, then starts the screen for a result with request code 6 on the
      // hosting activity. mContext must be a BaseActivity, or the cast fails.
      Intent intent = new Intent(this.dialog.mContext, BaseActivity.class);
      intent.putExtra("activity_proxy", "ModifyPhoneNum");
      intent.putExtra("intent_extra_bank_card", this.dialog.mSelectBankCard);
      ((BaseActivity) this.dialog.mContext).startActivityForResult(intent, 6);
    }
  }
}
