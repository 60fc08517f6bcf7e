package com.zenbevio.secure.widget.dialog;

import android.content.Intent;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankCard;

class BankcardSelectedListener implements BankcardSelectDialog.SelectListener {
  final PaySelectDialog dialog;

  BankcardSelectedListener(PaySelectDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onSelect(BankCard card) {
    dialog.updateSelectCard(card);
  }

  /**
   * Another card is entered on the "PayMain" page.
   */
  @Override public void onSelectOther() {
    Intent intent = new Intent(dialog.mContext, BaseActivity.class);
    intent.putExtra("activity_proxy", "PayMain");
    dialog.mContext.startActivity(intent);
  }
}
