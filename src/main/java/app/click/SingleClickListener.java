/*
 * Forwards a click to onSingleClick only when at least 1000 ms have passed since the last click;
 * lastClickTime is static, so all instances share that gap.
 */
package app.click;

import android.view.View;

/**
 * 防止 出现两次点击 弹出两个 activity 或者多次点击 弹出多个
 */
public abstract class SingleClickListener implements View.OnClickListener {

    /**
     * 最低点击间隔
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * 上次点击时间
     */
    private static long lastClickTime;

    @Override
    public void onClick(View v) {
        if (!isFastDoubleClick()) {
            onSingleClick(v);
        }
    }

    /**
     * 设置响应单击事件
     */
    public abstract void onSingleClick(View v);

    /**
     * 判断当前响应的时间与上次响应的时间间隔是否小于最低间隔1000毫秒
     */
    private boolean isFastDoubleClick() {
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            flag = true;
        } else {
            flag = false;
        }
        // Blocked clicks also reset the clock: taps at 0, 600 and 1200 ms fire only the first,
        // because each gap is 600.
        lastClickTime = System.currentTimeMillis();
        return  flag;
    }
}
