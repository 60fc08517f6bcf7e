/*
 * Handles a dialog button click by dismissing whichever dialog sent it, whatever button index was
 * pressed, and keeps a reference to the owning agreement dialog.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.DialogInterface;

class AgreementSelectClickListener implements DialogInterface.OnClickListener {
    final AgreementSelectDialog agreementDialog;

    AgreementSelectClickListener(AgreementSelectDialog agreementselectdialog) {
        agreementDialog = agreementselectdialog;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
