/*
 * Draws a numeric code field as a row-by-row grid of cells, one character per cell, in place of
 * normal text rendering while cell mode is on. Each draw reads the current text, works out how
 * many rows of mMaxLength cells it fills, resizes the view to that many rows of the first measured
 * height, then paints divider lines and the characters. The setters change the cell count, row
 * cap, masking and colour, and onDraw uses them on the next draw. init fixes number input and
 * attaches a CellTextWatcher.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.InputType;
import android.view.ViewGroup;

public class AuthCodeEditView extends InputSmsEditText {

    // In cell mode each character is drawn centred in its own cell, separated by vertical lines.
    @Override
    protected void onDraw(Canvas canvas) {
        if (mIsCellMode) {
            char[] charArray = getText().toString().toCharArray();
            // Rows needed for the text; capped by mMaxLine only when that cap is positive.
            int lineCount = getLineFromCharArray(charArray);
            if (mMaxLine > 0
                    && lineCount > mMaxLine) {
                lineCount = mMaxLine;
            }
            // Masking changes the local copy only, so getText() still returns the typed digits.
            if (mIsPassword) {
                for (int i = 0; i < charArray.length; i++) {
                    charArray[i] = '*';
                }
            }
            // The height of the first drawn frame is kept as the per-row height, so the resizes
            // below do not compound from frame to frame.
            if (mHeight == 0)
                mHeight = getHeight();
            float cellWidth, lineHeight;
            float mWidth = getWidth();
            float mEmptyHeight = mEmptyHeight = mHeight * lineCount;
            ViewGroup.LayoutParams params = this.getLayoutParams();
            // Layout params are written only when the height changes, since setLayoutParams
            // requests a new layout and would otherwise do so on every draw.
            if (params.height != (int) mEmptyHeight) {
                params.height = (int) mEmptyHeight;
                this.setLayoutParams(params);
            }
            cellWidth = mWidth / mMaxLength;
            // The height is split into lineCount + 1 bands and each row's text sits on a band
            // boundary; with one row of 100 px the baseline lands at 50 px plus half the glyph
            // height.
            lineHeight = mEmptyHeight / (lineCount + 1);
            Paint tp = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
            tp.setColor(mColorId);
            tp.setTextSize(getTextSize());
            tp.setTypeface(getTypeface());
            tp.setTextAlign(Paint.Align.CENTER);
            Rect r = new Rect();
            String txtHeight = "1";
            // The bounds of the glyph "1" give the height and width used to place every character.
            tp.getTextBounds(txtHeight, 0, txtHeight.length(), r);
            float textHeight = r.bottom - r.top;
            float textWidth = r.right - r.left;

            for (int i = 0; i < lineCount; i++) {
                for (int j = 0; j < mMaxLength; j++) {
                    Paint mPaintLine = new Paint();
                    mPaintLine.setColor(Color.parseColor("#d7d7d7"));
                    // Dividers sit at each cell's right edge and span the full height; with width
                    // 600 and six cells they fall at 100, 200 up to 600.
                    canvas.drawLine((j + 1) * cellWidth, 0, (j + 1) * cellWidth,
                            mEmptyHeight, mPaintLine);
                }
            }

            for (int i = 0; i < lineCount; i++) {
                for (int j = 0; j < mMaxLength; j++) {
                    // Index mMaxLength * i + j walks the text row by row; characters beyond
                    // lineCount * mMaxLength are not drawn.
                    if (charArray.length > mMaxLength * i + j) {
                        canvas.drawText(
                                String.valueOf(charArray[mMaxLength * i + j]),
                                j * cellWidth + cellWidth / 2 - textWidth, (i + 1)
                                * lineHeight + textHeight / 2, tp);
                    }
                }
            }
        } else {
            super.onDraw(canvas);
        }
    }

    private int getLineFromCharArray(char[] charArray) {
        // Integer division rounds up to whole rows: 6 characters give 1 row, 7 give 2, and empty
        // text still gives 1 because -1 / 6 is 0 in Java.
        return (charArray.length - 1) / mMaxLength + 1;
    }

    int mMaxLength = 6;
    private int mColorId = Color.BLACK;
    private boolean mIsPassword = false;
    private float mHeight = 0;
    int mMaxLine = 1;
    private boolean mIsCellMode = true;
    AuthCodeCompleteListener mListener = null;

    public interface AuthCodeCompleteListener {
        public void OnAction();
    }

    public void setAuthCodeCompleteListener(AuthCodeCompleteListener listener) {
        this.mListener = listener;
    }

    /**
     * Only null turns cell mode off; "enable" turns it on and any other string leaves it as it
     * was.
     */
    public void setCellMode(String cellMode) {
        if (null != cellMode) {
            if (cellMode.compareTo("enable") == 0) {
                mIsCellMode = true;
            }
        } else {
            mIsCellMode = false;
        }

    }

    public void setIsPassword(boolean isPassword) {
        mIsPassword = isPassword;
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        // Kept so the cell-mode paint, which does not read the view's own text colour, draws in
        // the same colour.
        mColorId = color;
    }

    public AuthCodeEditView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Digits-only keyboard; the CellTextWatcher attached next reacts to every edit.
        setInputType(InputType.TYPE_CLASS_NUMBER);
        addTextChangedListener(new CellTextWatcher(AuthCodeEditView.this));
    }

    public void setmMaxLength(int maxLength) {
        mMaxLength = maxLength;
    }

    public void setmMaxLine(int mMaxLine) {
        this.mMaxLine = mMaxLine;
    }
}
