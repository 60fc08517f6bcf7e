package com.zenbevio.secure.proxy;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.ui.ViewBuilder;
import com.zenbevio.secure.util.PayInfoStore;
import com.zenbevio.secure.widget.TitleView;

/**
 * The failure screen ("PayFailure"): shows why the payment failed (PAY_RESULT_RETMSG and
 * PAY_RESULT_RETCODE); its button, the back button and the back key end the payment with the
 * failure (PAY_RESULT_FAILURE).
 */
public class PayFailureProxy extends ActivityProxy implements View.OnClickListener {
    private PayResult result;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        result = activity.getIntent().getParcelableExtra("PAY_RESULT_FAILURE");
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(new TitleView(activity, ResIds.StringRes.PAY_FAILURE_TITLE));
        LinearLayout column = ViewBuilder.column(activity);
        TextView message = ViewBuilder.text(activity, ResIds.ViewIds.FAILURE_MESSAGE);
        message.setText(activity.getIntent().getStringExtra("PAY_RESULT_RETMSG") + "（"
                + activity.getIntent().getStringExtra("PAY_RESULT_RETCODE") + "）");
        column.addView(message);
        Button button = ViewBuilder.button(activity, ResIds.ViewIds.btnNext, ResIds.StringRes.CONFIRM);
        button.setOnClickListener(this);
        column.addView(button);
        layout.addView(column);
        setContentView(layout);
    }

    @Override
    public void onClick(View view) {
        finishPay();
    }

    @Override
    public void onCloseClicked() {
        finishPay();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishPay();
            return true;
        }
        return false;
    }

    private void finishPay() {
        PayInfo payInfo = PayInfoStore.get(activity.callingPid);
        if (payInfo != null) {
            payInfo.setPayResult(result);
        }
    }
}
