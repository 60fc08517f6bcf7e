package com.zenbevio.secure.ui;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The SMS code dialogs' content: the amount (PRICE_INFO) and the SMS code area, the send button
 * showing.
 */
public class PaySmsLayout extends LinearLayout {

    public PaySmsLayout(Context context) {
        this(context, true);
    }

    PaySmsLayout(Context context, boolean withPrice) {
        super(context);
        LinearLayout column = ViewBuilder.column(context);
        if (withPrice) {
            column.addView(ViewBuilder.text(context, ResIds.ViewIds.PRICE_INFO));
        }
        ViewBuilder.addSmsViews(column, context, true);
        setOrientation(VERTICAL);
        addView(column);
    }
}
