package com.zenbevio.secure.ui;

import android.content.Context;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenbevio.secure.widget.TitleView;

/**
 * The card-ownership screen (PayAuthIdCardProxy): the hint, the card number and Next.
 */
public class AuthIdCardView extends LinearLayout {

    public AuthIdCardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        addView(new TitleView(context));
        LinearLayout column = ViewBuilder.column(context);
        column.addView(ViewBuilder.text(context, ResIds.ViewIds.cardHint));
        EditText cardNo = new EditText(context);
        cardNo.setId(ResIds.ViewIds.cardNoInput);
        cardNo.setInputType(InputType.TYPE_CLASS_NUMBER);
        column.addView(cardNo);
        Button next = ViewBuilder.button(context, ResIds.ViewIds.btnNext, "下一步");
        next.setEnabled(false);
        column.addView(next);
        addView(column);
    }
}
