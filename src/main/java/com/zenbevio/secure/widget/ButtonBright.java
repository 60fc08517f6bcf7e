/*
 * A dialog button styled from named colour resources, sized to share its LinearLayout row equally
 * with sibling buttons of weight 1.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenbevio.secure.util.CommonUtils;

public class ButtonBright extends Button {

    public ButtonBright(Context context) {
        super(context);
        // Width 0 with weight 1 lets LinearLayout divide the row width by weight, so two such
        // buttons each take half.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        this.setLayoutParams(layoutParams);
        setBackgroundColor(CommonUtils.getColor(context, "ll_dialog_btn_bg"));
        setGravity(Gravity.CENTER);
        setTextColor(CommonUtils.getColor(context,
                "ll_dialog_btn_bright"));
        // Text size 16 is in scaled pixels.
        setTextSize(16);
    }

}
