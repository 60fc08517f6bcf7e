package com.zenbevio.secure.ui;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * CompletePayInfoDialog's content: the hint and the rows for the name, ID number, CVV2 and
 * validity, each hidden until the gateway asks for it.
 */
public class CompletePayInfoView extends LinearLayout {

    public CompletePayInfoView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout column = ViewBuilder.column(context);
        column.addView(ViewBuilder.text(context, ResIds.ViewIds.COMPLETE_HINT));
        column.addView(ViewBuilder.row(context, ResIds.ViewIds.USER_NAME_LAYOUT, ResIds.StringRes.USER_NAME,
                edit(context, ResIds.ViewIds.USER_NAME, InputType.TYPE_CLASS_TEXT)));
        column.addView(ViewBuilder.row(context, ResIds.ViewIds.ID_CARD_LAYOUT, ResIds.StringRes.ID_CARD,
                edit(context, ResIds.ViewIds.ID_CARD, InputType.TYPE_CLASS_TEXT)));
        column.addView(ViewBuilder.row(context, ResIds.ViewIds.CVV2_LAYOUT, ResIds.StringRes.CVV2,
                edit(context, ResIds.ViewIds.CVV2, InputType.TYPE_CLASS_NUMBER)));
        TextView validTime = ViewBuilder.text(context, ResIds.ViewIds.VALID_TIME);
        validTime.setFocusable(true);
        column.addView(ViewBuilder.row(context, ResIds.ViewIds.VALID_TIME_LAYOUT, ResIds.StringRes.VALID_TIME,
                validTime));
        addView(column);
    }

    private static EditText edit(Context context, int id, int inputType) {
        EditText edit = new EditText(context);
        edit.setId(id);
        edit.setSingleLine();
        edit.setInputType(inputType);
        return edit;
    }
}
