package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.ui.ViewBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The banks a new card may belong to: the credit-card banks, the debit-card banks, then the other
 * banks the gateway supports (a bank and card type listed once).
 */
public class BankSelectDialog {

    public interface SelectListener {
        void onSelect(BankItem item);
    }

    /** The list shown last; BankSelectItemClickListener reads the chosen item from it. */
    static BankItemSelectAdapter mBankItemSelectAdapter;

    public static BaseDialog show(Context context, List credits, List debits, BankItem[] supportItems,
                                  SelectListener listener) {
        List<BankItem> items = new ArrayList<BankItem>();
        List<String> keys = new ArrayList<String>();
        for (List list : new List[]{credits, debits, Arrays.asList(supportItems)}) {
            for (int i = 0; list != null && i < list.size(); i++) {
                BankItem item = (BankItem) list.get(i);
                if (!keys.contains(item.additionParamCardKey())) {
                    keys.add(item.additionParamCardKey());
                    items.add(item);
                }
            }
        }
        BaseDialog dialog = new BaseDialog(context);
        mBankItemSelectAdapter = new BankItemSelectAdapter(context, items);
        ListView list = new ListView(context);
        list.setId(ResIds.ViewIds.ITEM_LIST);
        list.setAdapter(mBankItemSelectAdapter);
        list.setOnItemClickListener(new BankSelectItemClickListener(listener, dialog));
        dialog.title(ResIds.StringRes.SELECT_BANK_TITLE);
        dialog.view(list);
        dialog.show();
        return dialog;
    }

    static class BankItemSelectAdapter extends BaseAdapter {
        private final Context context;
        private final List<BankItem> items;

        BankItemSelectAdapter(Context context, List<BankItem> items) {
            this.context = context;
            this.items = items;
        }

        BankItem getBankItem(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView text = convertView != null ? (TextView) convertView : ViewBuilder.text(context, View.NO_ID);
            BankItem item = items.get(position);
            text.setText(item.bankname + " " + item.getCardTypeString());
            return text;
        }
    }
}
