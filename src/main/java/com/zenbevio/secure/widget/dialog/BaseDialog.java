package com.zenbevio.secure.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.ui.ViewBuilder;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The module's dialog: a title bar (left icon, title with its icon, right icon; an icon shows once
 * it is set), the content (a view or a message) and a row of buttons (added with button, laid out
 * by buildButtons).
 */
public class BaseDialog extends Dialog {
    private final TextView titleText;
    private final View titleLeft;
    private final View titleRight;
    private final FrameLayout content;
    private final LinearLayout buttonRow;
    private final List<Button> buttons = new ArrayList<Button>();

    public BaseDialog(Context context) {
        super(context);
        CommonUtils.setupDialog(this);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TitleView titleBar = new TitleView(context);
        titleText = (TextView) titleBar.findViewById(ResIds.ViewIds.titleText);
        titleLeft = titleBar.findViewById(ResIds.ViewIds.btnBack);
        titleRight = titleBar.findViewById(ResIds.ViewIds.btnClose);
        titleLeft.setVisibility(View.INVISIBLE);
        titleRight.setVisibility(View.INVISIBLE);
        root.addView(titleBar);
        content = new FrameLayout(context);
        root.addView(content);
        buttonRow = new LinearLayout(context);
        buttonRow.setVisibility(View.GONE);
        root.addView(buttonRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                CommonUtils.dp(context, 48)));
        setContentView(root);
    }

    public void button(View.OnClickListener listener, String text, Button button) {
        button.setText(text);
        button.setOnClickListener(listener);
        buttons.add(button);
    }

    public void buildButtons() {
        buttonRow.removeAllViews();
        for (Button button : buttons) {
            buttonRow.addView(button);
        }
        buttonRow.setVisibility(View.VISIBLE);
    }

    public void title(String title) {
        titleText.setText(title);
    }

    /** 0: no title. */
    public void title(int res) {
        titleText.setText(res == 0 ? "" : getContext().getString(res));
    }

    public void titleIcon(Drawable icon) {
        titleText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    /** 0: no icon. */
    public void titleIcon(int res) {
        titleIcon(res == 0 ? null : getContext().getResources().getDrawable(res));
    }

    public void titleRightIcon(Drawable icon, View.OnClickListener listener) {
        setIcon(titleRight, icon, listener);
    }

    public void titleLeftIcon(Drawable icon, View.OnClickListener listener) {
        setIcon(titleLeft, icon, listener);
    }

    private static void setIcon(View view, Drawable icon, View.OnClickListener listener) {
        ((android.widget.ImageView) view).setImageDrawable(icon);
        view.setOnClickListener(listener);
        view.setVisibility(View.VISIBLE);
    }

    public void view(View view) {
        content.removeAllViews();
        content.addView(view);
    }

    /** A message, with the drawable above it when one is given. */
    public void message(String message, Drawable drawable) {
        LinearLayout column = ViewBuilder.column(getContext());
        TextView text = ViewBuilder.text(getContext(), View.NO_ID);
        text.setText(message);
        text.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        column.addView(text);
        view(column);
    }
}
