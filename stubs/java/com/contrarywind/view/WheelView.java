/*
 * Stand-in for PickerView's WheelView (com.contrarywind, not served by any registry): one column of items
 * with the selected row in the middle, drawn in the centre colour between two divider lines; a vertical drag
 * moves the selection by whole rows.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.Collections;
import java.util.List;

public class WheelView extends View {

    /** WRAP: the divider lines are as wide as the selected text. */
    public enum DividerType {
        WRAP
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ROWS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<?> items = Collections.emptyList();
    private int currentItem;
    private float downY;
    private float dragOffset;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private DividerType dividerType = DividerType.WRAP;
    private OnItemSelectedListener listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
    }

    /** Shows these items (their toString) with the first one selected. */
    public void setItems(List<?> items) {
        this.items = items;
        currentItem = 0;
        dragOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Selects the row (kept within the items) and tells the listener. */
    public void setCurrentItem(int index) {
        currentItem = Math.max(0, Math.min(index, items.size() - 1));
        invalidate();
        if (listener != null) {
            listener.onItemSelected(currentItem);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }

    /** The text size in sp. */
    public void setTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    private float rowHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight() * VISIBLE_ROWS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float baseline = -(paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < items.size(); i++) {
            float y = centerY + (i - currentItem) * row + dragOffset;
            if (y < -row || y > getHeight() + row) {
                continue;
            }
            paint.setColor(Math.abs(y - centerY) < row / 2 ? textColorCenter : textColorOut);
            canvas.drawText(String.valueOf(items.get(i)), centerX, y + baseline, paint);
        }
        if (!items.isEmpty() && dividerType == DividerType.WRAP) {
            float half = paint.measureText(String.valueOf(items.get(currentItem))) / 2 + paint.getTextSize() / 2;
            paint.setColor(textColorOut);
            canvas.drawLine(centerX - half, centerY - row / 2, centerX + half, centerY - row / 2, paint);
            canvas.drawLine(centerX - half, centerY + row / 2, centerX + half, centerY + row / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float row = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Not past the first or the last item.
                dragOffset = Math.max(-(items.size() - 1 - currentItem) * row, Math.min(currentItem * row, event.getY() - downY));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int rows = Math.round(-dragOffset / row);
                dragOffset = 0;
                if (rows != 0) {
                    setCurrentItem(currentItem + rows);
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
