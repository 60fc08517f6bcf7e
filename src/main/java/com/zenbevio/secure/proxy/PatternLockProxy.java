package com.zenbevio.secure.proxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.ui.ViewBuilder;
import com.zenbevio.secure.util.PayInfoStore;
import com.zenbevio.secure.widget.Cell;
import com.zenbevio.secure.widget.LockIndicator;
import com.zenbevio.secure.widget.LockPatternView;
import com.zenbevio.secure.widget.TitleView;

import java.security.MessageDigest;
import java.util.List;

/**
 * The pattern sign code screen ("PatternLock"). SIGNCODE_EXTRA_ACTION "SET": the pattern is drawn
 * twice (the LockIndicator shows the first drawing), then set at the gateway with intent_id_no;
 * "VERIFY": the gateway checks the pattern drawn (SignsPasswdVerifyTask). Either way the accepted
 * pattern goes back to the caller under SIGNCODE_PASSWORD. Only the pattern's digest leaves the
 * phone.
 */
public class PatternLockProxy extends ActivityProxy implements LockPatternView.OnPatternListener {
    PayInfo payInfo;
    private LockPatternView patternView;
    private LockIndicator indicator;
    private TextView hintView;
    private boolean setting;
    /** SET: the first drawing, waiting to be drawn again. */
    private String firstSigns;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        payInfo = PayInfoStore.get(activity.callingPid);
        setting = "SET".equals(activity.getIntent().getStringExtra("SIGNCODE_EXTRA_ACTION"));
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(new TitleView(activity, setting ? ResIds.StringRes.PATTERN_SET_TITLE
                : ResIds.StringRes.PATTERN_VERIFY_TITLE));
        LinearLayout column = ViewBuilder.column(activity);
        indicator = new LockIndicator(activity);
        indicator.setId(ResIds.ViewIds.PATTERN_INDICATOR);
        indicator.setVisibility(setting ? View.VISIBLE : View.GONE);
        column.addView(indicator);
        hintView = ViewBuilder.text(activity, ResIds.ViewIds.PATTERN_HINT);
        hintView.setText(ResIds.StringRes.PATTERN_DRAW);
        column.addView(hintView);
        patternView = new LockPatternView(activity);
        patternView.setId(ResIds.ViewIds.PATTERN_VIEW);
        patternView.setOnPatternListener(this);
        column.addView(patternView);
        layout.addView(column);
        setContentView(layout);
    }

    @Override
    public void onPatternDetected(List<Cell> pattern) {
        String signs = digest(LockIndicator.patternToString(pattern));
        if (!setting) {
            new PatternVerifyTask(this, signs).executeTask(new String[]{signs});
        } else if (firstSigns == null) {
            firstSigns = signs;
            indicator.setPattern(pattern);
            hintView.setText(ResIds.StringRes.PATTERN_CONFIRM);
            patternView.clearPattern();
        } else if (firstSigns.equals(signs)) {
            new SignCodeSetTask(this, signs).executeTask(
                    new String[]{signs, activity.getIntent().getStringExtra("intent_id_no")});
        } else {
            firstSigns = null;
            indicator.clearPattern();
            hintView.setText(ResIds.StringRes.PATTERN_MISMATCH);
            patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        }
    }

    /** The gateway took the pattern: it goes back to the screen that asked for it. */
    final void onPatternAccepted(String signs) {
        Intent data = new Intent();
        data.putExtra("SIGNCODE_PASSWORD", signs);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /** The gateway refused the pattern: it shows wrong until it is drawn again. */
    final void onPatternRejected() {
        patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
    }

    /** The SHA-256 of the pattern, in hex. */
    private static String digest(String pattern) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(pattern.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
