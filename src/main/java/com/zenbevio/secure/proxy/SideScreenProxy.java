package com.zenbevio.secure.proxy;

import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zenbevio.secure.ui.ViewBuilder;
import com.zenbevio.secure.widget.TitleView;

/**
 * A screen beside the payment (agreement, banks, intro, card management, phone change): its back
 * button and the back key close it and return to the payment instead of cancelling it.
 */
abstract class SideScreenProxy extends ActivityProxy {

    /** Shows the title bar over a scrolling column and returns the column. */
    LinearLayout showScreen(String title) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(new TitleView(activity, title));
        ScrollView scroll = new ScrollView(activity);
        LinearLayout column = ViewBuilder.column(activity);
        scroll.addView(column);
        layout.addView(scroll);
        setContentView(layout);
        return column;
    }

    @Override
    public void onCloseClicked() {
        activity.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.finish();
            return true;
        }
        return false;
    }
}
