package com.zenbevio.secure.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * DateSelectDialog's content: the month and the year, each between its back and forward buttons.
 */
public class DateSelectView extends LinearLayout {

    public DateSelectView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        addView(line(context, ResIds.ViewIds.MONTH_PREV, ResIds.ViewIds.MONTH_TEXT, ResIds.ViewIds.MONTH_NEXT));
        addView(line(context, ResIds.ViewIds.YEAR_PREV, ResIds.ViewIds.YEAR_TEXT, ResIds.ViewIds.YEAR_NEXT));
    }

    private static LinearLayout line(Context context, int prev, int value, int next) {
        LinearLayout line = new LinearLayout(context);
        line.setGravity(Gravity.CENTER);
        line.addView(ViewBuilder.button(context, prev, "<"));
        TextView text = ViewBuilder.text(context, value);
        text.setGravity(Gravity.CENTER);
        line.addView(text, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        line.addView(ViewBuilder.button(context, next, ">"));
        return line;
    }
}
