package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.ui.ViewBuilder;
import com.zenbevio.secure.util.BankCardUtils;

import java.util.List;
import java.util.Locale;

/**
 * Lists the bound cards (those that cannot pay are shown disabled) and "pay with another card".
 */
public class BankcardSelectDialog extends BaseDialog implements View.OnClickListener {

    public interface SelectListener {
        void onSelect(BankCard card);

        void onSelectOther();
    }

    private final SelectListener listener;

    public BankcardSelectDialog(Context context, PayInfo payInfo, SelectListener listener) {
        super(context);
        this.listener = listener;
        LinearLayout column = ViewBuilder.column(context);
        for (BankCard card : (List<BankCard>) payInfo.getBasicInfo().bindcards) {
            TextView row = ViewBuilder.text(context, View.NO_ID);
            row.setText(String.format(Locale.getDefault(), ResIds.StringRes.SELECT_CARD_FORMAT, card.bankname,
                    card.getCardTypeString(), card.cardno.substring(Math.max(0, card.cardno.length() - 4))));
            row.setTag(card);
            row.setEnabled(!BankCardUtils.isUnavailable(card)
                    && !BankCardUtils.isUnsupported(payInfo.getBasicInfo(), card));
            row.setOnClickListener(this);
            column.addView(row);
        }
        TextView other = ViewBuilder.text(context, View.NO_ID);
        other.setText(ResIds.StringRes.SELECT_OTHER_CARD);
        other.setOnClickListener(this);
        column.addView(other);
        title(ResIds.StringRes.SELECT_CARD_TITLE);
        titleIcon(0);
        view(column);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (view.getTag() instanceof BankCard) {
            listener.onSelect((BankCard) view.getTag());
        } else {
            listener.onSelectOther();
        }
    }
}
