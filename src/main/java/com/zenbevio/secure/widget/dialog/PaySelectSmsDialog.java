/*
 * Shows a payment dialog where the user picks one of the bound bank cards, gets an SMS
 * verification code and confirms the payment. show() builds the view once through initDialog,
 * which preselects a card with initBankCard; every card selection through updateSelectCard also
 * fires an agreement query for that card's bank code. sendSms requests a code and starts the
 * shared countdown, and doPay sends the entered code through a callback task. The dialog registers
 * itself on the hosting BaseActivity for request codes 6 and 7, and results for those codes
 * re-show it and refresh the selected card. show() must run before sendSms or hideSMSInfo, because
 * mTimeCount is only assigned there.
 */
package com.zenbevio.secure.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.ui.PaySelectSmsLayout;
import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.util.BankCardUtils;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.trans.AgreementQueryTask;
import com.zenbevio.secure.widget.AuthCodeEditView;
import com.zenbevio.secure.widget.SendSmsTimeCount;

import java.util.List;
import java.util.Locale;

public class PaySelectSmsDialog implements BaseActivity.ActivityResultListener {
    Context mContext = null;
    BaseDialog mBaseDialog = null;
    BaseDialog mMessage = null;
    BankcardSelectDialog mBankcardSelectDialog = null;
    /**
     * Sent as the fourth argument of the SMS send request.
     */
    String flag_addinfo = "0";
    PaySmsDialogPreCard mPaySmsDialog = null;
    CompletePayInfoDialog mCompletePayInfoDialog;

    List mAgreementInfoList = null;

    private TextView mGoodsAmount;
    private View mSelectCard;
    private TextView mSelectCardText;
    AuthCodeEditView mAuthCodeEdit;
    Button mSendSms;
    Button mResendBtn;
    Button mConfirmBtn;
    private LinearLayout mActionBtnLayout;
    TextView mSmsSendInfo;
    private TextView mAgreement;//协议

    SendSmsTimeCount mTimeCount;
    PayInfo mPayInfo;
    BankCard mSelectBankCard;

    /**
     * The listener keeps a back-reference to this dialog, so it can act on the dialog's fields and
     * methods.
     */
    BankcardSelectDialog.SelectListener mSelectListener = new PaySelectSmsBankcardSelectListener(this);

    // 计时器
    SendSmsTimeCount.OnTimeTick mTimeTick = new PaySelectSmsTimeTickListener(this);

    public PaySelectSmsDialog(Context context, PayInfo payInfo) {
        mContext = context;
        mPayInfo = payInfo;
    }

    /**
     * The card is built before the code is checked. A code that is empty after trimming shows a
     * toast and sends no request.
     */
    final void doPay() {
        BankCard card = CommonUtils.buildPayCard(mSelectBankCard, mPayInfo);
        String auth_code = mAuthCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(auth_code)) {
            CommonUtils.showToast(mContext, ResIds.StringRes.AUTH_CODE_EMPTY, Toast.LENGTH_SHORT);
            return;
        }
        PaySelectSmsPayCallback callback = new PaySelectSmsPayCallback(this,
                mContext, mPayInfo, card, ResIds.StringRes.PAY_PROGRESS_MESSAGE);
        // The second slot, which PaySmsDialog fills with a pay password, is empty here, and the
        // last flag is "1" where PaySmsDialog passes "0".
        callback.executeTask(new String[]{
                mPayInfo.getBasicInfo().mod_passwd, "", auth_code, "1"});
    }

    /**
     * The query is fired on every card selection, with no check for an earlier query still
     * running.
     */
    private void getAgreement(String bankCode) {
        AgreementQueryTask task = new PaySelectSmsAgreementCallback(this, mContext,
                null, mPayInfo, bankCode, false);

        if (task != null)
            task.executeTask(new String[]{});
    }

    final void gotoModifyPhoneNum(String mobMsg) {
        // The main dialog is hidden rather than dismissed, so showDialog can bring it back later;
        // any earlier message dialog is dismissed first so only one stays open.
        CommonUtils.hideDialog(mBaseDialog);
        CommonUtils.dismissDialog(mMessage);
        mMessage = MessageDialog.show(mContext, mobMsg,
                new PaySelectSmsHelpClickListener(this), ResIds.StringRes.HELP_BUTTON,
                new PaySelectSmsModifyPhoneClickListener(this), ResIds.StringRes.MODIFY_PHONE_BUTTON);
        mMessage.title(ResIds.StringRes.MODIFY_PHONE_TITLE);
    }

    /**
     * Only acts while the countdown is running. If the countdown has already finished, the
     * send-info text keeps its current visibility.
     */
    final void hideSMSInfo() {
        if (!mTimeCount.isFinish()) {
            mTimeCount.finish();
            mSmsSendInfo.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化操作区
     */
    private void initActionArea(View layout) {
        // Finds the send, confirm and resend buttons.
        mSendSms = (Button) layout.findViewById(ResIds.ViewIds.SEND_SMS_BUTTON);
        mActionBtnLayout = (LinearLayout) layout.findViewById(ResIds.ViewIds.ACTION_BUTTON_LAYOUT);
        mConfirmBtn = (Button) layout.findViewById(ResIds.ViewIds.CONFIRM_BUTTON);
        mResendBtn = (Button) layout.findViewById(ResIds.ViewIds.RESEND_BUTTON);

        // When codes are not read automatically, the resend/confirm row is hidden and the single
        // send button is shown; otherwise the layout's default visibility stays.
        if (!mPayInfo.getPayEnvParam().isAutoGetAuthCode()){
            mActionBtnLayout.setVisibility(View.GONE);
            mSendSms.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Scans the bound cards from last to first and skips any card that is unavailable or
     * unsupported. A card whose recently_used is "0" wins at once. Otherwise first_bank_card is
     * overwritten on each step, so it ends as the usable card with the lowest index: for [A
     * usable, B unavailable, C usable], the scan visits C, skips B, and A is chosen. If no card is
     * usable, nothing is selected and mSelectBankCard stays as it was.
     */
    private void initBankCard() {
        List<BankCard> bankCards = mPayInfo.getBasicInfo().bindcards;
        BankCard recently_used_bank_card = null;
        BankCard first_bank_card = null;// 选择第一个完全可用的银行卡
        for (int i = bankCards.size() - 1; i >= 0; i--) {
            BankCard bankCardNow = bankCards.get(i);

            if (BankCardUtils.isUnavailable(bankCardNow) ||
                    BankCardUtils.isUnsupported(mPayInfo.getBasicInfo(), bankCardNow)) {
                continue;
            }

            if (bankCardNow.recently_used.equals("0")) {
                recently_used_bank_card = bankCardNow;
                break;
            }
            first_bank_card = bankCardNow;
        }

        if (recently_used_bank_card != null) {
            updateSelectCard(recently_used_bank_card);
        } else if (first_bank_card != null) {
            updateSelectCard(first_bank_card);
        }
    }

    private void initDialog() {
        ((BaseActivity) mContext).addResultListener(6, this);
        ((BaseActivity) mContext).addResultListener(7, this);

        mBaseDialog = new BaseDialog(mContext);
        View layout = new PaySelectSmsLayout(mContext);
        mGoodsAmount = (TextView) layout.findViewById(ResIds.ViewIds.GOODS_AMOUNT);
        mSelectCard = layout.findViewById(ResIds.ViewIds.SELECT_CARD);
        mSelectCardText = (TextView) layout.findViewById(ResIds.ViewIds.SELECT_CARD_TEXT);
        mAuthCodeEdit = (AuthCodeEditView) layout.findViewById(ResIds.ViewIds.AUTH_CODE_EDIT);
        mAuthCodeEdit.setIsAutoGetAuthCode(mPayInfo.getPayEnvParam().isAutoGetAuthCode());
        setAuthCodeInput();
        initActionArea(layout);
        mSmsSendInfo = (TextView) layout.findViewById(ResIds.ViewIds.SMS_SEND_INFO);

        // 协议
        mAgreement = (TextView) layout.findViewById(ResIds.ViewIds.AGREEMENT);

        // Only pay_product "6" makes the agreement text clickable; every other product hides it.
        if (mPayInfo.getPayRequest().pay_product.equals("6")) {
            mAgreement.setOnClickListener(new PaySelectSmsAgreementClickListener(this));
        } else {
            mAgreement.setVisibility(View.GONE);
        }

        SpannableString agreement;
        if (mPayInfo.getPayRequest().pay_product.equals("1")
                || mPayInfo.getPayRequest().pay_product.equals("6")
                || mPayInfo.getPayRequest().pay_product.equals("7")) {
            agreement = new SpannableString(ResIds.StringRes.PRODUCT_AGREEMENT);
        } else {
            agreement = new SpannableString(ResIds.StringRes.GENERAL_AGREEMENT);
        }
        // Characters from index 2 to the end are colored blue, and the first two keep the default
        // color. The string must be at least two characters long, or setSpan throws.
        agreement.setSpan(new ForegroundColorSpan(CommonUtils.getColor(mContext, "ll_stand_blue_color")), 2, agreement.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAgreement.setText(agreement);

        String goodsAmountStr;
        String goodsInfo = ResIds.StringRes.GOODS_INFO_FORMAT;
        // Prepay orders ("2") swap in a different format string, looked up by resource name.
        if (mPayInfo.getPayRequest().pay_product.equals("2")) {
            goodsInfo = CommonUtils.getString(mContext, "ll_googds_info_prepay");
        }

        // The amount goes into the format wrapped in a font tag, and Html.fromHtml renders it. For
        // example, money_order "12.50" becomes "<font color='#028ad7'>12.50元</font>" inside the
        // goods text.
        goodsAmountStr = String.format(Locale.getDefault(), goodsInfo,
                "<font color='#028ad7'>" + mPayInfo.getPayRequest().money_order
                        + "元" + "</font>");
        mGoodsAmount.setText(Html.fromHtml(goodsAmountStr));

        // Without basic info, no card is preselected, and sendSms would find no selected card.
        if (mPayInfo.getBasicInfo() != null) {
            initBankCard();
        }

        mSelectCard.setOnClickListener(new PaySelectSmsBankcardClickListener(this));
        mSendSms.setOnClickListener(new PaySelectSmsSendClickListener(this));
        mResendBtn.setOnClickListener(new PaySelectSmsResendClickListener(this));
        mConfirmBtn.setOnClickListener(new PaySelectSmsPayClickListener(this));

        mBaseDialog.title(CommonUtils.getString(mContext, "ll_title"));
        mBaseDialog.titleIcon(0);
        mBaseDialog.titleRightIcon(
                CommonUtils.getDrawableById(mContext, 300104),
                new PaySelectSmsManageCardClickListener(this));
        mBaseDialog.titleLeftIcon(
                CommonUtils.getDrawableById(mContext, 300118),
                new PaySelectSmsCancelClickListener(this));

        mBaseDialog.view(layout);
        mBaseDialog.setOnCancelListener(new PaySelectSmsCancelListener(this));

    }

    final void sendSms() {
        // Reads mSelectBankCard directly, so a card must already be selected.
        String mMob = CommonUtils.formatMobile(mSelectBankCard.bind_mob);
        mAuthCodeEdit.updateSmsInfo(CommonUtils.maskCardNo(mSelectBankCard.cardno),
                mPayInfo.getPayRequest().money_order);
        BankCard card = CommonUtils.buildPayCard(mSelectBankCard, mPayInfo);
        final PaySelectSmsResendCallback task = new PaySelectSmsResendCallback(this,
                mContext, mPayInfo, card, 0, mMob);

        // The code field and the pay password slot are empty for a send, and flag_addinfo is the
        // fourth argument.
        task.executeTask(new String[]{mPayInfo.getBasicInfo().mod_passwd, "", "", flag_addinfo});

        // The countdown starts right after the request is dispatched, without waiting for its
        // result.
        mTimeCount.start();
    }

    private void setAuthCodeInput() {
        mAuthCodeEdit.setAuthCodeCompleteListener(new PaySelectSmsAuthCodeCompleteListener(this));
        // Cell mode is only set when both payInfo and its basic info exist; the listener is
        // attached in every case.
        if (mPayInfo != null) {
            BasicInfo basicInfo = mPayInfo.getBasicInfo();
            if (basicInfo != null) {
                String gridInput = basicInfo.grid_input;
                mAuthCodeEdit.setCellMode(gridInput);
            }
        }
    }

    /**
     * Finds the selected card again in the current bindcards list by agreementno, so updated card
     * fields show after an activity returns.
     */
    private void updateSelectCard() {
        updateSelectCard(mPayInfo.getBasicInfo().bindcards);
    }

    void updateSelectCard(BankCard select) {
        // The agreement query runs before mSelectBankCard is reassigned.
        getAgreement(select.bankcode);
        mSelectBankCard = select;
        String cardTypeStr = mSelectBankCard.getCardTypeString();
        String cardNum = mSelectBankCard.cardno;
        // Keeps the last four digits: "6222020012345678" shows as "5678". Numbers shorter than
        // four digits are shown whole.
        if (cardNum.length() >= 4)
            cardNum = cardNum.substring(cardNum.length() - 4);
        final String selectCardStr = String.format(Locale.getDefault(),
                ResIds.StringRes.SELECT_CARD_FORMAT, mSelectBankCard.bankname, cardTypeStr,
                cardNum);

        mSelectCardText.setText(selectCardStr);
    }

    private void updateSelectCard(List<BankCard> bankCards) {
        // Returns early when the list is null or empty, or when no card is selected yet.
        if (bankCards == null || bankCards.size() <= 0 || mSelectBankCard == null)
            return;
        for (BankCard bankCard : bankCards) {
            if (bankCard == null)
                continue;

            // Every match re-selects the card, so with duplicate agreementno values the last match
            // wins and a query is fired for each match.
            if (bankCard.agreementno.equals(mSelectBankCard.agreementno)) {
                updateSelectCard(bankCard);
            }
        }
    }

    /**
     * Closes the main, card-selection and message dialogs. The null check covers dismiss being
     * called before show.
     */
    public void dismiss() {
        CommonUtils.dismissDialog(mBaseDialog);
        CommonUtils.dismissDialog(mBankcardSelectDialog);
        CommonUtils.dismissDialog(mMessage);

        if (mTimeCount != null)
            mTimeCount.finish();
    }

    public boolean isShowing() {
        return mBaseDialog != null && mBaseDialog.isShowing();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 6 always re-shows the dialog. On RESULT_OK with a selected card, it stops the
        // countdown, refreshes the card and sends a new SMS. It then clears the code field and
        // disables confirm until a new code is entered.
        if (requestCode == 6) {
            CommonUtils.showDialog(mBaseDialog);
            if (Activity.RESULT_OK == resultCode) {
                if (mSelectBankCard != null) {
                    hideSMSInfo();
                    updateSelectCard();

                    sendSms();
                    mAuthCodeEdit.setText("");
                    mConfirmBtn.setEnabled(false);

                }
            }
        } else if (requestCode == 7) {
            // Request 7 refreshes the selected card without sending a new SMS.
            CommonUtils.showDialog(mBaseDialog);
            if (Activity.RESULT_OK == resultCode) {
                if (mSelectBankCard != null) {
                    updateSelectCard();
                }
            }
        }
    }

    /**
     * If the selected card's agreementno is no longer in bindcards, a default card is picked
     * again. An empty list keeps the old selection, and initBankCard may also find no usable card
     * and leave it unchanged.
     */
    public void onResume() {
        if (mSelectBankCard == null || mPayInfo.getBasicInfo() == null)
            return;

        List<BankCard> listBankCard = mPayInfo.getBasicInfo().bindcards;
        BankCard stillExist = null;
        for (int i = 0; i < listBankCard.size(); i++) {
            if (listBankCard.get(i).agreementno.equals(mSelectBankCard.agreementno))
                stillExist = listBankCard.get(i);
        }

        if (stillExist != null || listBankCard.isEmpty())
            return;

        initBankCard();
    }

    public void show() {
        if (mBaseDialog == null)
            initDialog();
        // The countdown is fetched and its tick listener re-attached on every show, not only the
        // first one.
        mTimeCount = SendSmsTimeCount.getTimeCount(1);
        mTimeCount.setTimeTickListener(mTimeTick);
        mBaseDialog.show();
    }
}
