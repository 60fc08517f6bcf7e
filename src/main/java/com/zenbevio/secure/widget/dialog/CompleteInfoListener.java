/*
 * Handles the outcome of the complete-pay-info dialog opened by BankCardSignedPayTask, recording
 * it in the SMS dialog's flag_addinfo, which the next SMS request sends as its fourth parameter.
 */
package com.zenbevio.secure.widget.dialog;

import com.zenbevio.secure.widget.SendSmsTimeCount;

class CompleteInfoListener implements CompletePayInfoDialog.CompleteSuccessListener {

    final BankCardSignedPayTask payTask;

    CompleteInfoListener(BankCardSignedPayTask bankcardsignedpaytask) {
        payTask = bankcardsignedpaytask;
    }

    @Override
    public void onCancel() {
        payTask.paySmsDialog.flag_addinfo = "0";
    }

    @Override
    public void onComplete() {
        // On success, repeats onSmsSent's steps: restart the shared countdown, replace the SMS
        // dialog, then set the flag to "1".
        SendSmsTimeCount.getTimeCount(3).start();
        if(payTask.paySmsDialog.mPaySmsDialog != null && payTask.paySmsDialog.mPaySmsDialog.isShowing()) {
        	payTask.paySmsDialog.mPaySmsDialog.dismiss();
        }
        payTask.paySmsDialog.mPaySmsDialog = new PaySmsDialogPreCard(payTask.context, payTask.payInfo,
        		payTask.paySmsDialog.mBankCard,
                payTask.payInfo.getBasicInfo().mod_passwd, "");
        payTask.paySmsDialog.mPaySmsDialog.show();
        payTask.paySmsDialog.flag_addinfo = "1";
    }
}
