package com.zenbevio.secure.widget.dialog;

import android.view.View;

/**
 * The close icon of the repayment plan.
 */
class RepaymentCloseListener implements View.OnClickListener {
    final RepaymentDetailDialog dialog;

    RepaymentCloseListener(RepaymentDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
