package com.zenbevio.secure.proxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.ui.ViewBuilder;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.util.PayInfoStore;
import com.zenbevio.secure.widget.CAPTCHAEdit;

import java.util.Locale;

/**
 * Proves a phone for a card by SMS ("PayAuthSms"; the card, with the phone as bind_mob, in
 * intent_extra_bank_card): the code is sent on request and checked by the gateway, which then keeps
 * that phone for the card; the screen answers RESULT_OK.
 */
public class PayAuthSmsProxy extends SideScreenProxy implements View.OnClickListener {
    BankCard card;
    CAPTCHAEdit code;
    TextView sentInfo;
    private Button send;
    private Button confirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        card = activity.getIntent().getParcelableExtra("intent_extra_bank_card");
        LinearLayout column = showScreen(ResIds.StringRes.AUTH_SMS_TITLE);
        TextView hint = ViewBuilder.text(activity, ResIds.ViewIds.PAGE_TEXT);
        hint.setText(String.format(Locale.getDefault(), ResIds.StringRes.AUTH_SMS_HINT_FORMAT,
                CommonUtils.formatMobile(card.bind_mob)));
        column.addView(hint);
        code = new CAPTCHAEdit(activity);
        code.setId(ResIds.ViewIds.AUTH_CODE_EDIT);
        code.setHint(ResIds.StringRes.AUTH_CODE_EMPTY);
        code.setProxy(this);
        column.addView(code);
        send = ViewBuilder.button(activity, ResIds.ViewIds.SEND_SMS_BUTTON, ResIds.StringRes.SEND_SMS);
        send.setOnClickListener(this);
        column.addView(send);
        sentInfo = ViewBuilder.text(activity, ResIds.ViewIds.SMS_SEND_INFO);
        column.addView(sentInfo);
        confirm = ViewBuilder.button(activity, ResIds.ViewIds.CONFIRM_BUTTON, ResIds.StringRes.CONFIRM);
        confirm.setEnabled(false);
        confirm.setOnClickListener(this);
        column.addView(confirm);
    }

    /** A typed code (step 2) enables the confirm button. */
    @Override
    public void onInputChanged(int step) {
        if (step == 2) {
            confirm.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == send) {
            new SmsAuthTask(this).executeTask(new String[]{""});
        } else if (CommonUtils.isBlank(code.getText().toString())) {
            CommonUtils.showToast(activity, ResIds.StringRes.AUTH_CODE_EMPTY, Toast.LENGTH_SHORT);
        } else {
            new SmsAuthTask(this).executeTask(new String[]{code.getText().toString().trim()});
        }
    }

    final void onCodeSent() {
        sentInfo.setText(String.format(Locale.getDefault(), ResIds.StringRes.SMS_SENT_TIP,
                CommonUtils.formatMobile(card.bind_mob)));
        send.setText(ResIds.StringRes.RESEND_SMS);
    }

    final void onCodeChecked() {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("intent_extra_bank_card", card));
        activity.finish();
    }
}
