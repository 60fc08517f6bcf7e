package com.zenbevio.secure.ui;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * PaySelectSmsDialog's content: the amount, the selected card and the SMS code area (the sent notice
 * shows once a code is sent).
 */
public class PaySelectSmsLayout extends LinearLayout {

    public PaySelectSmsLayout(Context context) {
        super(context);
        LinearLayout column = ViewBuilder.column(context);
        column.addView(ViewBuilder.text(context, ResIds.ViewIds.GOODS_AMOUNT));
        column.addView(ViewBuilder.cardRow(context));
        ViewBuilder.addSmsViews(column, context, false);
        column.findViewById(ResIds.ViewIds.SMS_SEND_INFO).setVisibility(GONE);
        setOrientation(VERTICAL);
        addView(column);
    }
}
