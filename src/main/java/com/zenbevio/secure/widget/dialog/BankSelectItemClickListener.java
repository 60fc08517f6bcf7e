/*
 * Handles a tap in a bank list: looks up the tapped row in BankSelectDialog's static adapter,
 * passes that BankItem to the caller's SelectListener, then closes the dialog.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.zenbevio.secure.model.BankItem;

 final class BankSelectItemClickListener implements AdapterView.OnItemClickListener {

    final com.zenbevio.secure.widget.dialog.BankSelectDialog.SelectListener listener;

    final com.zenbevio.secure.widget.dialog.BaseDialog dialog;

    BankSelectItemClickListener(com.zenbevio.secure.widget.dialog.BankSelectDialog.SelectListener selectListener,
            com.zenbevio.secure.widget.dialog.BaseDialog basedialog) {
        listener = selectListener;
        dialog = basedialog;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // The position indexes the static adapter on BankSelectDialog, so that adapter must be the
        // one backing this list.
        BankItem bankItem = BankSelectDialog.mBankItemSelectAdapter
                .getBankItem(i);
        listener.onSelect(bankItem);
        dialog.dismiss();
    }
}
