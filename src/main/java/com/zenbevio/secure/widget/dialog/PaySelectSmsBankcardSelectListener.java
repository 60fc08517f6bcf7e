/*
 * Applies the choice made in BankcardSelectDialog to PaySelectSmsDialog.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Intent;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankCard;

class PaySelectSmsBankcardSelectListener implements BankcardSelectDialog.SelectListener {
  final PaySelectSmsDialog dialog;

  PaySelectSmsBankcardSelectListener(PaySelectSmsDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onSelect(BankCard card) {
    // Compares by reference, so picking the card already selected changes nothing. Otherwise the
    // dialog switches to the new card and hides its SMS info.
    if (this.dialog.mSelectBankCard != card) {
      this.dialog.updateSelectCard(card);
      this.dialog.hideSMSInfo();
    }
  }

  /**
   * Choosing another payment way leaves this dialog's flow for the PayMain screen through
   * BaseActivity.
   */
  @Override public void onSelectOther() {
    Intent intent = new Intent(this.dialog.mContext, BaseActivity.class);
    intent.putExtra("activity_proxy", "PayMain");
    this.dialog.mContext.startActivity(intent);
  }
}
