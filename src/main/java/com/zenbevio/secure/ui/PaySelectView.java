package com.zenbevio.secure.ui;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * PaySelectDialog's content: the order (GOODS_INFO) and the selected card.
 */
public class PaySelectView extends LinearLayout {

    public PaySelectView(Context context) {
        super(context);
        LinearLayout column = ViewBuilder.column(context);
        column.addView(ViewBuilder.text(context, ResIds.ViewIds.GOODS_INFO));
        column.addView(ViewBuilder.cardRow(context));
        setOrientation(VERTICAL);
        addView(column);
    }
}
