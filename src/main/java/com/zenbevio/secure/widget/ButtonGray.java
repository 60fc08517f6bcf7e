/*
 * A grey dialog button that, like the bright one, shares its LinearLayout row by weight; its
 * background comes from a colour string constant rather than a named resource.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.util.CommonUtils;

public class ButtonGray extends Button {

    public ButtonGray(Context context) {
        super(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        this.setLayoutParams(layoutParams);
        // Color.parseColor throws IllegalArgumentException if the constant is not a valid colour
        // string, which would make construction fail.
        setBackgroundColor(Color.parseColor(ResIds.ColorConstants.grayButtonBg));
        setGravity(Gravity.CENTER);
        setTextColor(CommonUtils.getColor(context,
                "ll_dialog_btn_gray"));
        setTextSize(16);
    }

}
