package com.zenbevio.secure.e;

import android.content.Context;
import android.widget.LinearLayout;

import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.ui.ViewBuilder;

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
