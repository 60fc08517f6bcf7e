package com.zenbevio.secure.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 pattern pad: the cells the finger passes near the centre of, in order, make the pattern,
 * handed to the listener when the finger lifts. The chosen cells and the path between them show in
 * blue, or in red in the Wrong mode; the next touch starts a new pattern.
 */
public class LockPatternView extends View {

    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    public interface OnPatternListener {
        void onPatternDetected(List<Cell> pattern);
    }

    private final ArrayList<Cell> mPattern = new ArrayList<Cell>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DisplayMode mDisplayMode = DisplayMode.Correct;
    private OnPatternListener mListener;

    public LockPatternView(Context context) {
        super(context);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        mListener = listener;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        mDisplayMode = displayMode;
        invalidate();
    }

    public void clearPattern() {
        mPattern.clear();
        mDisplayMode = DisplayMode.Correct;
        invalidate();
    }

    /** The cell whose centre area holds the point, or null. */
    private Cell cellAt(float x, float y) {
        float width = getWidth() / 3f;
        float height = getHeight() / 3f;
        int column = (int) (x / width);
        int row = (int) (y / height);
        if (x < 0 || y < 0 || row > 2 || column > 2
                || Math.abs(x - (column + 0.5f) * width) > width / 3
                || Math.abs(y - (row + 0.5f) * height) > height / 3) {
            return null;
        }
        return Cell.of(row, column);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                // the touch down may already be on a cell
            case MotionEvent.ACTION_MOVE:
                Cell cell = cellAt(event.getX(), event.getY());
                if (cell != null && !mPattern.contains(cell)) {
                    mPattern.add(cell);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mPattern.isEmpty() && mListener != null) {
                    mListener.onPatternDetected(new ArrayList<Cell>(mPattern));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int side = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            side = Math.min(side, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() / 3f;
        float height = getHeight() / 3f;
        float radius = Math.min(width, height) / 4;
        int color = mDisplayMode == DisplayMode.Wrong ? Color.parseColor("#e64340") : Color.parseColor("#028ad7");
        mPaint.setStrokeWidth(radius / 4);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean chosen = mPattern.contains(Cell.of(row, column));
                mPaint.setStyle(chosen ? Paint.Style.FILL : Paint.Style.STROKE);
                mPaint.setColor(chosen ? color : Color.parseColor("#d7d7d7"));
                canvas.drawCircle((column + 0.5f) * width, (row + 0.5f) * height, radius, mPaint);
            }
        }
        mPaint.setColor(color);
        for (int i = 1; i < mPattern.size(); i++) {
            Cell from = mPattern.get(i - 1);
            Cell to = mPattern.get(i);
            canvas.drawLine((from.column + 0.5f) * width, (from.row + 0.5f) * height,
                    (to.column + 0.5f) * width, (to.row + 0.5f) * height, mPaint);
        }
    }
}
