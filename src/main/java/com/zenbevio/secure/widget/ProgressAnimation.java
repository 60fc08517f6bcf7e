package com.zenbevio.secure.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Drives ProgressImageView's fill: each frame redraws it (onDraw reads the interpolated value).
 */
class ProgressAnimation extends Animation {
    final ProgressImageView view;

    ProgressAnimation(ProgressImageView view) {
        this.view = view;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        view.invalidate();
    }
}
