package com.zenbevio.secure.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.widget.AuthCodeEditView;

/**
 * The pieces the module's code-built screens and dialogs are made of.
 */
public class ViewBuilder {

    public static LinearLayout column(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = CommonUtils.dp(context, 16);
        layout.setPadding(pad, pad / 2, pad, pad / 2);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    public static TextView text(Context context, int id) {
        TextView text = new TextView(context);
        text.setId(id);
        text.setTextColor(Color.parseColor("#333333"));
        text.setTextSize(15);
        int pad = CommonUtils.dp(context, 6);
        text.setPadding(0, pad, 0, pad);
        return text;
    }

    public static Button button(Context context, int id, String label) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(label);
        return button;
    }

    /** The selected card: a tappable row (SELECT_CARD) holding its text (SELECT_CARD_TEXT). */
    public static View cardRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setId(ResIds.ViewIds.SELECT_CARD);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackgroundColor(Color.parseColor("#f5f5f5"));
        row.setClickable(true);
        TextView text = text(context, ResIds.ViewIds.SELECT_CARD_TEXT);
        int pad = CommonUtils.dp(context, 8);
        text.setPadding(pad, pad, pad, pad);
        row.addView(text);
        return row;
    }

    /**
     * The SMS code area: the code field, the send button, the confirm/resend row and the sent
     * notice (hidden until a code is sent). sendFirst shows the send button and hides the row.
     */
    public static void addSmsViews(LinearLayout layout, Context context, boolean sendFirst) {
        AuthCodeEditView code = new AuthCodeEditView(context);
        code.setId(ResIds.ViewIds.AUTH_CODE_EDIT);
        code.setHint(ResIds.StringRes.AUTH_CODE_EMPTY);
        layout.addView(code, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                CommonUtils.dp(context, 44)));

        Button send = button(context, ResIds.ViewIds.SEND_SMS_BUTTON, ResIds.StringRes.SEND_SMS);
        send.setVisibility(sendFirst ? View.VISIBLE : View.GONE);
        layout.addView(send);

        LinearLayout actions = new LinearLayout(context);
        actions.setId(ResIds.ViewIds.ACTION_BUTTON_LAYOUT);
        actions.setVisibility(sendFirst ? View.GONE : View.VISIBLE);
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        actions.addView(button(context, ResIds.ViewIds.CONFIRM_BUTTON, ResIds.StringRes.PAY_BUTTON), half);
        actions.addView(button(context, ResIds.ViewIds.RESEND_BUTTON, ResIds.StringRes.SEND_SMS),
                new LinearLayout.LayoutParams(half));
        layout.addView(actions);

        TextView sent = text(context, ResIds.ViewIds.SMS_SEND_INFO);
        sent.setTextSize(13);
        layout.addView(sent);

        TextView agreement = text(context, ResIds.ViewIds.AGREEMENT);
        agreement.setTextSize(13);
        layout.addView(agreement);
    }

    /** A labelled input row (hidden until asked for). */
    public static LinearLayout row(Context context, int id, String label, View field) {
        LinearLayout row = new LinearLayout(context);
        row.setId(id);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setVisibility(View.GONE);
        TextView name = new TextView(context);
        name.setText(label);
        name.setTextColor(Color.parseColor("#333333"));
        row.addView(name, new LinearLayout.LayoutParams(CommonUtils.dp(context, 80),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        row.addView(field, new LinearLayout.LayoutParams(0, CommonUtils.dp(context, 44), 1));
        return row;
    }
}
