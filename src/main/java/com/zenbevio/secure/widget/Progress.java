package com.zenbevio.secure.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbevio.secure.ui.ProgressLayout;
import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.util.CommonUtils;

public class Progress {

    public static Dialog show(Context context, CharSequence msg) {
        View view = new ProgressLayout(context);
        TextView tv = (TextView) view.findViewById(ResIds.ViewIds.PROGRESS_MESSAGE);
        tv.setText(msg);

        Dialog dialog = new Dialog(context, android.R.style.Theme_Dialog);
        CommonUtils.setupDialog(dialog);

        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();

        return dialog;
    }
}
