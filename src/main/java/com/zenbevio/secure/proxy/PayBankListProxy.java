package com.zenbevio.secure.proxy;

import android.os.Bundle;
import android.os.Parcelable;
import android.widget.LinearLayout;

import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.ui.ResIds;

import java.util.ArrayList;
import java.util.List;

/**
 * The banks the new-card screen supports ("PayBankList"), as it passed them (EXTRA_SUPPORT_BANKITEM).
 */
public class PayBankListProxy extends SideScreenProxy {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LinearLayout list = showScreen(ResIds.StringRes.SUPPORT_BANKS_TITLE);
        list.setId(ResIds.ViewIds.ITEM_LIST);
        List<BankItem> banks = new ArrayList<BankItem>();
        Parcelable[] items = activity.getIntent().getParcelableArrayExtra("EXTRA_SUPPORT_BANKITEM");
        for (int i = 0; items != null && i < items.length; i++) {
            banks.add((BankItem) items[i]);
        }
        BankSupportProxy.showBanks(list, banks);
    }
}
