package com.zenbevio.secure.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class ProgressImageView extends ImageView {

    public static class LoadingInterpolator extends LinearInterpolator {
        private float interpolation = 0.0f;

        public float getInterpolation() {
            return interpolation;
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * android.view.animation.LinearInterpolator#getInterpolation(float)
         */
        @Override
        public float getInterpolation(float input) {
            if (input <= 0.8f) {
                interpolation = super.getInterpolation(1.0f / 0.8f * input);
            } else {
                interpolation = 1.0f;
            }
            return interpolation;
        }
    }

    float viewHeight;
    float viewWidth;

    RectF mRectF = new RectF(0, 0, 0, 0);
    Rect mRect = new Rect(0, 0, 0, 0);

    private Animation mAnimation;

    public ProgressImageView(Context context) {
        super(context);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#onAttachedToWindow()
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        mAnimation = new ProgressAnimation(this);
        mAnimation.setInterpolator(new LoadingInterpolator());
        mAnimation.setDuration(1500);
        mAnimation.setRepeatMode(Animation.RESTART);
        mAnimation.setRepeatCount(Animation.INFINITE);
        startAnimation(mAnimation);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#onDetachedFromWindow()
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ImageView#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        Animation animation = getAnimation();
        if (animation != null && drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            Paint paint = ((BitmapDrawable) drawable).getPaint();

            Interpolator interpolator = animation.getInterpolator();
            if (interpolator != null && interpolator instanceof LoadingInterpolator) {
                float interpolation = ((LoadingInterpolator) interpolator).getInterpolation();
                mRectF.top = (float) (viewHeight * (1.0 - interpolation));
                mRect.top = (int) (viewHeight * (1.0 - interpolation));
                canvas.drawBitmap(bitmap, mRect, mRectF, paint);
                postInvalidate();
            }
        } else {
            super.onDraw(canvas);
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#onSizeChanged(int, int, int, int)
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        mRectF.left = 0;
        mRectF.top = 0;
        mRectF.bottom = h;
        mRectF.right = w;
        mRect.left = 0;
        mRect.top = 0;
        mRect.bottom = h;
        mRect.right = w;

    }

}
