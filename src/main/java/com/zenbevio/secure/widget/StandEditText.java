package com.zenbevio.secure.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.EditText;

import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.util.CommonUtils;

public class StandEditText extends EditText {

    public StandEditText(Context context) {
        super(context);
        constructView(context);
    }

    public StandEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        constructView(context);
    }

    public StandEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        constructView(context);
    }

    private void constructView(Context context) {
        setSingleLine();
        setTextSize(CommonUtils.getDimen(context, ResIds.DimenRes.EDIT_TEXT_SIZE));
        setHintTextColor(Color.parseColor("#cccccc"));
        setTextColor(Color.parseColor("#333333"));
        setPadding(0, 0, CommonUtils.dp(context, 8.0F), 0);
        setCompoundDrawablesWithIntrinsicBounds(null, null, CommonUtils.getDrawableById(context, 300115),
                null);

        setBackgroundColor(CommonUtils.getColor(context, "ll_edittext_bg"));
    }
}
