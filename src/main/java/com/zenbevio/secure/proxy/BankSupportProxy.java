package com.zenbevio.secure.proxy;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.ui.ViewBuilder;
import com.zenbevio.secure.util.PayInfoStore;

import java.util.List;

/**
 * The banks new cards may come from ("BankSupport"), as the gateway lists them.
 */
public class BankSupportProxy extends SideScreenProxy {
    private LinearLayout list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        list = showScreen(ResIds.StringRes.SUPPORT_BANKS_TITLE);
        list.setId(ResIds.ViewIds.ITEM_LIST);
        PayInfo payInfo = PayInfoStore.get(activity.callingPid);
        new BankSupportTask(activity, payInfo) {
            @Override
            void onBanks(List<BankItem> banks) {
                showBanks(list, banks);
            }
        }.executeTask(new String[0]);
    }

    /** One row a bank and card type: "工商银行 借记卡". */
    static void showBanks(LinearLayout list, List<BankItem> banks) {
        list.removeAllViews();
        for (BankItem item : banks) {
            TextView row = ViewBuilder.text(list.getContext(), View.NO_ID);
            row.setText(item.bankname + " " + item.getCardTypeString());
            list.addView(row);
        }
    }
}
