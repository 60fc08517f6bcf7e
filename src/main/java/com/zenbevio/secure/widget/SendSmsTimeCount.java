package com.zenbevio.secure.widget;

import android.os.CountDownTimer;
import android.util.SparseArray;

public class SendSmsTimeCount {
    private static SparseArray counts = new SparseArray();

    static class SmsCountDownTimer extends CountDownTimer {
            private OnTimeTick tickListener = null;
            private boolean finished = true;

            private SmsCountDownTimer() {
                super(60 * 1000, 500);
            }

            public void startTimer() {
                finished = false;
                super.start();
            }

            @Override
            public void onFinish() {
                finished = true;
                if (tickListener != null) {
                    tickListener.onFinish();
                }
            }

            public void setTickListener(OnTimeTick listener) {
                this.tickListener = listener;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (tickListener != null && !finished) {
                    tickListener.onTick(millisUntilFinished);
                }
            }
    }

    private SmsCountDownTimer mSmsCountDownTimer = null;

    private OnTimeTick mOnTimeTick = null;

    private SendSmsTimeCount() {
        mSmsCountDownTimer = new SmsCountDownTimer();
    }

    public static synchronized void clear() {
        counts.clear();
    }

    public static synchronized SendSmsTimeCount getTimeCount(int category) {
        if (counts.get(category) == null) {
            counts.put(category, new SendSmsTimeCount());
        }
        return (SendSmsTimeCount) counts.get(category);
    }

    public void finish() {
        mSmsCountDownTimer.setTickListener(null);
        mSmsCountDownTimer = new SmsCountDownTimer();
        mSmsCountDownTimer.setTickListener(mOnTimeTick);
        mSmsCountDownTimer.onFinish();
    }

    public boolean isFinish() {
        return mSmsCountDownTimer.finished;
    }

    public void setTimeTickListener(OnTimeTick listener) {
        mOnTimeTick = listener;
        if (mSmsCountDownTimer != null) {
            mSmsCountDownTimer.setTickListener(mOnTimeTick);
        }
    }

    public void start() {
        mSmsCountDownTimer.startTimer();
    }

    public interface OnTimeTick {
        public void onTick(long millisUntilFinished);

        public void onFinish();
    }

}
