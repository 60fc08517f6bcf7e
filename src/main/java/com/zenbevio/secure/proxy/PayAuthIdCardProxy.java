/*
 * Drives a screen inside BaseActivity that asks for a card number. onCreate sets an AuthIdCardView
 * as content, loads the PayInfo stored for the activity's callingPid, fills a hint naming a bound
 * card, and wires the next button and a card-number watcher. Pressing next strips spaces from the
 * input and hands the number to BindCardTask. The remaining lifecycle hooks do nothing, and
 * onKeyDown returns false, so BaseActivity's back handling applies.
 */
package com.zenbevio.secure.proxy;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.ui.AuthIdCardView;
import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.util.PayInfoStore;

import java.util.Locale;

public class PayAuthIdCardProxy extends ActivityProxy implements View.OnClickListener {

    Button nextButton;
    EditText cardNoInput;
    PayInfo payInfo;
    private TextView hintView;

    private PayRequest payRequest;

    private void initViews() {
        nextButton = (Button) findViewById(ResIds.ViewIds.btnNext);
        cardNoInput = (EditText) findViewById(ResIds.ViewIds.cardNoInput);
        hintView = (TextView) findViewById(ResIds.ViewIds.cardHint);

        // pay_product values ending in "1" (such as "1" or "11"), or exactly "6" or "7", describe
        // the last card in bindcards; others, such as "2", describe firstcard_bind. payRequest
        // must already be set, so onCreate calls this after loading it.
        if (payRequest.pay_product.endsWith("1") || payRequest.pay_product.equals("6") ||
                payRequest.pay_product.equals("7")) {
            hintView.setText(Html.fromHtml(buildLastCardHint()));
        } else {
            hintView.setText(Html.fromHtml(buildBankCardHint()));
        }
    }

    private void bindListeners() {
        nextButton.setOnClickListener(this);
        cardNoInput.addTextChangedListener(new CardNoTextWatcher(this));
    }

    private String buildBankCardHint() {
        String tip = "";
        BasicInfo basicInfo = payInfo.getBasicInfo();
        BankCard bankCard = null;
        if (basicInfo != null) {
            bankCard = basicInfo.firstcard_bind;
        }

        if (bankCard != null) {
            String cardType = bankCard.getCardTypeString();
            String cardNo = bankCard.cardno;
            int length = cardNo.length();

            String fourNo;
            // Keeps only the last four digits, so "12345678" becomes "5678", and a shorter number
            // is shown whole; these digits and the count 4 are wrapped in font tags that
            // Html.fromHtml colors.
            if (length >= 4) {
                fourNo = cardNo.substring(length - 4);
            } else {
                fourNo = cardNo;
            }
            String strHead = ResIds.StringRes.authCardHint;
            fourNo = "<font color='#028ad7'>" + fourNo + "</font>";
            String count = "<font color='#028ad7'>" + 4 + "</font>";
            // Template arguments are the bank name, card type, colored digits and colored count,
            // in that order; without basicInfo or a card, the hint stays empty.
            tip = String.format(Locale.getDefault(), strHead, bankCard.bankname, cardType, fourNo, count);
        }

        return tip;
    }

    private String buildLastCardHint() {
        String tip = "";
        BasicInfo basicInfo = payInfo.getBasicInfo();
        BankCard bankCard = null;
        if (basicInfo != null) {
            // Takes the last entry of bindcards.
            bankCard = (BankCard) basicInfo.bindcards.get(basicInfo.bindcards.size() - 1);
        }

        if (bankCard != null) {
            String cardType = bankCard.getCardTypeString();
            String cardNo = bankCard.cardno;
            int length = cardNo.length();

            String fourNo;
            if (length >= 4) {
                fourNo = cardNo.substring(length - 4);
            } else {
                fourNo = cardNo;
            }

            String strHead = ResIds.StringRes.authCardHint;
            fourNo = "<font color='#028ad7'>" + fourNo + "</font>";
            String count = "<font color='#028ad7'>" + 4 + "</font>";
            tip = String.format(Locale.getDefault(), strHead, bankCard.bankname, cardType, fourNo, count);
        }

        return tip;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(new AuthIdCardView(activity));

        // callingPid is already set by BaseActivity.onCreate before this runs.
        payInfo = PayInfoStore.get(activity.callingPid);

        payRequest = payInfo.getPayRequest();

        initViews();
        bindListeners();
    }

    /**
     * Note : 返回值为boolean类型，代表在方法中是否对事件进行了消费
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves the key to BaseActivity, which shows the cancel dialog on back.
        return false;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == ResIds.ViewIds.btnNext) {
            // Removes grouping spaces, so "1234 5678" becomes "12345678", before the number goes
            // to BindCardTask both as a constructor argument and as the task parameter.
            String cardNo = cardNoInput.getText().toString().replaceAll(" ",
                    "");
            BindCardTask bindCardTask = new BindCardTask(this, activity, payInfo,
                    ResIds.StringRes.submitLoading, cardNo);
            bindCardTask.executeTask(new String[]{cardNo});
        }
    }
}
