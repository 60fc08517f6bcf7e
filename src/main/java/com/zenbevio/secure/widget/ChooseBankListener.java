package com.zenbevio.secure.widget;

import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.proxy.InputPresenter;
import com.zenbevio.secure.widget.dialog.BankSelectDialog;

/**
 * The bank chosen in the list becomes the new card's bank.
 */
class ChooseBankListener implements BankSelectDialog.SelectListener {
    final ChooseBankImageView view;

    ChooseBankListener(ChooseBankImageView view) {
        this.view = view;
    }

    @Override
    public void onSelect(BankItem item) {
        ((InputPresenter) view.mProxy).onBankSelected(item);
    }
}
