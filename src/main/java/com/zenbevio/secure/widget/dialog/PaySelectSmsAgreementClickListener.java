/*
 * Shows the payment agreement when tapped. It passes AgreementUtils the context and PayInfo of
 * PaySelectSmsDialog, plus the list PaySelectSmsAgreementCallback loaded.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;

import com.zenbevio.secure.util.AgreementUtils;

class PaySelectSmsAgreementClickListener implements View.OnClickListener {
  final PaySelectSmsDialog dialog;

  PaySelectSmsAgreementClickListener(PaySelectSmsDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    AgreementUtils.showAgreement(this.dialog.mContext, this.dialog.mPayInfo, this.dialog.mAgreementInfoList);
  }
}
