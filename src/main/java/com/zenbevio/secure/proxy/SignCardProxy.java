package com.zenbevio.secure.proxy;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.SignCardMode;
import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.ui.SignSmsLayout;
import com.zenbevio.secure.ui.ViewBuilder;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.util.PayInfoStore;
import com.zenbevio.secure.widget.TitleView;

import java.util.Locale;

/**
 * Signing the order's card without a token ("SignCard", the authorized-pay products): the sign
 * init names the card (bank, type) into SignCardMode and sends the SMS code; the code typed is
 * verified and the gateway's sign_notify ends the signing. Resend runs the init again. Agreeing is
 * under the authorized-pay agreement.
 */
public class SignCardProxy extends ActivityProxy implements View.OnClickListener {
    PayInfo payInfo;
    TextView codeInput;
    private TextView hintView;
    private View layout;

    /** The agreement the signing is under. */
    protected String agreement() {
        return ResIds.StringRes.PRODUCT_AGREEMENT;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        payInfo = PayInfoStore.get(activity.callingPid);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(new TitleView(activity, ResIds.StringRes.SIGN_CARD_TITLE));
        hintView = ViewBuilder.text(activity, ResIds.ViewIds.cardHint);
        LinearLayout column = ViewBuilder.column(activity);
        column.addView(hintView);
        content.addView(column);
        layout = new SignSmsLayout(activity);
        content.addView(layout);
        codeInput = (TextView) layout.findViewById(ResIds.ViewIds.AUTH_CODE_EDIT);
        layout.findViewById(ResIds.ViewIds.SEND_SMS_BUTTON).setVisibility(View.GONE);
        layout.findViewById(ResIds.ViewIds.ACTION_BUTTON_LAYOUT).setVisibility(View.VISIBLE);
        Button confirm = (Button) layout.findViewById(ResIds.ViewIds.CONFIRM_BUTTON);
        confirm.setText(ResIds.StringRes.CONFIRM);
        confirm.setOnClickListener(this);
        layout.findViewById(ResIds.ViewIds.RESEND_BUTTON).setOnClickListener(this);
        ((TextView) layout.findViewById(ResIds.ViewIds.AGREEMENT)).setText(agreement());
        setContentView(content);
        new SignCardInitTask(this).executeTask(new String[0]);
    }

    /** The card is named and its SMS code sent. */
    final void onSignInit(SignCardMode mode) {
        BankCard card = new BankCard();
        card.bankname = mode.bankname;
        card.cardtype = mode.cardtype;
        hintView.setText(String.format(Locale.getDefault(), ResIds.StringRes.SELECT_CARD_FORMAT,
                card.bankname, card.getCardTypeString(),
                CommonUtils.maskCardNo(payInfo.getPayRequest().bank_no)));
        ((TextView) layout.findViewById(ResIds.ViewIds.SMS_SEND_INFO)).setText(mode.ret_msg);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResIds.ViewIds.RESEND_BUTTON) {
            new SignCardInitTask(this).executeTask(new String[0]);
            return;
        }
        String code = codeInput.getText().toString().trim();
        if (code.length() == 0) {
            CommonUtils.showToast(activity, ResIds.StringRes.AUTH_CODE_EMPTY, Toast.LENGTH_SHORT);
        } else {
            new SignCardVerifyTask(this).executeTask(new String[]{code});
        }
    }
}
