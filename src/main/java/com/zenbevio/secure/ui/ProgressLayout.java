package com.zenbevio.secure.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.widget.ProgressImageView;

/**
 * The waiting dialog's content: the filling logo and the message (PROGRESS_MESSAGE).
 */
public class ProgressLayout extends LinearLayout {

    public ProgressLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        int pad = CommonUtils.dp(context, 20);
        setPadding(pad, pad, pad, pad);
        ProgressImageView image = new ProgressImageView(context);
        image.setImageDrawable(CommonUtils.getDrawable(context, "ll_dialog_logo"));
        addView(image);
        TextView message = ViewBuilder.text(context, ResIds.ViewIds.PROGRESS_MESSAGE);
        addView(message);
    }
}
