package com.zenbevio.secure.proxy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.ui.ViewBuilder;
import com.zenbevio.secure.util.PayInfoStore;

import java.util.Locale;

/**
 * How card pay works and whom to call ("PayIntro"); given the new-card screen's banks
 * (EXTRA_SUPPORT_BANKITEM), a button lists them ("PayBankList").
 */
public class PayIntroProxy extends SideScreenProxy implements View.OnClickListener {
    private Parcelable[] banks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LinearLayout column = showScreen(ResIds.StringRes.PAY_INTRO_TITLE);
        PayInfo payInfo = PayInfoStore.get(activity.callingPid);
        BasicInfo basicInfo = payInfo == null ? null : payInfo.getBasicInfo();
        TextView text = ViewBuilder.text(activity, ResIds.ViewIds.PAGE_TEXT);
        text.setText(String.format(Locale.getDefault(), ResIds.StringRes.PAY_INTRO_TEXT,
                basicInfo == null ? "" : basicInfo.service_phone));
        column.addView(text);
        banks = activity.getIntent().getParcelableArrayExtra("EXTRA_SUPPORT_BANKITEM");
        if (banks != null && banks.length > 0) {
            Button button = ViewBuilder.button(activity, ResIds.ViewIds.SUPPORT_BANKS, String.format(
                    Locale.getDefault(), ResIds.StringRes.SUPPORT_BANKS_FORMAT, banks.length));
            button.setOnClickListener(this);
            column.addView(button);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BaseActivity.class);
        intent.putExtra("activity_proxy", "PayBankList");
        intent.putExtra("EXTRA_SUPPORT_BANKITEM", banks);
        startActivity(intent);
    }
}
