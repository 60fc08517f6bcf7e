package com.zenbevio.secure.proxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.ui.ViewBuilder;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.util.PayInfoStore;
import com.zenbevio.secure.widget.InputEditText;

import java.util.List;
import java.util.Locale;

/**
 * The card's new bank phone ("ModifyPhoneNum", request 6; the card in intent_extra_bank_card): an
 * 11-digit number is proven by an SMS code ("PayAuthSms"), then it becomes the bound card's bind_mob
 * and the screen answers RESULT_OK so the card dialog sends its code again.
 */
public class ModifyPhoneNumProxy extends SideScreenProxy implements View.OnClickListener {
    private BankCard card;
    private EditText phone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        card = activity.getIntent().getParcelableExtra("intent_extra_bank_card");
        LinearLayout column = showScreen(ResIds.StringRes.MODIFY_PHONE_BUTTON);
        TextView hint = ViewBuilder.text(activity, ResIds.ViewIds.PAGE_TEXT);
        hint.setText(String.format(Locale.getDefault(), ResIds.StringRes.MODIFY_PHONE_HINT_FORMAT, card.bankname,
                CommonUtils.maskCardNo(card.cardno)));
        column.addView(hint);
        phone = new InputEditText(activity);
        phone.setId(ResIds.ViewIds.BIND_MOB);
        phone.setHint(ResIds.StringRes.PHONE_HINT);
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        column.addView(phone);
        Button next = ViewBuilder.button(activity, ResIds.ViewIds.btnNext, ResIds.StringRes.NEXT_BUTTON);
        next.setOnClickListener(this);
        column.addView(next);
    }

    @Override
    public void onClick(View v) {
        String mobile = phone.getText().toString().trim();
        if (!mobile.matches("\\d{11}")) {
            phone.setError(ResIds.StringRes.PHONE_INVALID);
            return;
        }
        BankCard changed = CommonUtils.buildPayCard(card, PayInfoStore.get(activity.callingPid));
        changed.bind_mob = mobile;
        Intent intent = new Intent(activity, BaseActivity.class);
        intent.putExtra("activity_proxy", "PayAuthSms");
        intent.putExtra("intent_extra_bank_card", changed);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            BasicInfo basicInfo = PayInfoStore.get(activity.callingPid).getBasicInfo();
            for (BankCard bound : (List<BankCard>) basicInfo.bindcards) {
                if (bound.agreementno.equals(card.agreementno)) {
                    bound.bind_mob = phone.getText().toString().trim();
                }
            }
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
