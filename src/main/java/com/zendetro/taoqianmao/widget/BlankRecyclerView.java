package com.zendetro.taoqianmao.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * RecyclerView that reports a tap on its empty part (where no item is) to a BlankListener, so a
 * picture strip inside a list row can pass such taps on to the row.
 */
public class BlankRecyclerView extends RecyclerView {

    private BlankListener blankListener;

    public BlankRecyclerView(Context context) {
        super(context);
    }

    public BlankRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlankListener(BlankListener blankListener) {
        this.blankListener = blankListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP && blankListener != null
                && findChildViewUnder(e.getX(), e.getY()) == null) {
            blankListener.onBlankClick();
        }
        return super.onTouchEvent(e);
    }

    public interface BlankListener {
        void onBlankClick();
    }
}
