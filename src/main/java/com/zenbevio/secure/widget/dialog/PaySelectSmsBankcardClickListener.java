/*
 * Opens the bank card chooser for PaySelectSmsDialog when tapped.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;

class PaySelectSmsBankcardClickListener implements View.OnClickListener {
  final PaySelectSmsDialog dialog;

  PaySelectSmsBankcardClickListener(PaySelectSmsDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    // A chooser kept from an earlier tap is dismissed first, and any exception from dismiss is
    // swallowed. Afterwards only the new instance stays referenced.
    if (this.dialog.mBankcardSelectDialog != null) {
      try {
        this.dialog.mBankcardSelectDialog.dismiss();
      } catch(Exception e) {
      }
    }

    // The new chooser reports the user's pick back through the dialog's mSelectListener.
    this.dialog.mBankcardSelectDialog =
        new BankcardSelectDialog(this.dialog.mContext, this.dialog.mPayInfo, this.dialog.mSelectListener);
    this.dialog.mBankcardSelectDialog.show();
  }
}
