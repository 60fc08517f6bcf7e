/*
 * Asks for the SMS code that confirms a payment with one bank card chosen beforehand, together
 * with the password values passed to the constructor. show() builds the view once, attaches the
 * countdown and sends an SMS automatically only when no countdown is running. sendSms and doPay
 * both pass mTypePasswd and mPayPassword first. The send request then passes flag_addinfo, which
 * setCompleteStatus can change, and the pay request passes the entered code and "0".
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevio.secure.ui.PaySmsLayout;
import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.widget.ButtonBright;
import com.zenbevio.secure.widget.InputSmsEditText;
import com.zenbevio.secure.widget.SendSmsTimeCount;

import java.util.Locale;

public class PaySmsDialog {
    Context mContext = null;

    private BaseDialog mBaseDialog = null;// 父窗口

    /**
     * Only sendSms reads this value, so a change made through setCompleteStatus applies from the
     * next send.
     */
    String flag_addinfo = "0";

    PaySmsDialogPreCard mPaySmsDialog = null;

    CompletePayInfoDialog mCompletePayInfoDialog;

    private InputSmsEditText mAuthCodeEdit;
    Button mSendSms;
    private TextView mSmsSendInfo;
    private PayInfo mPayInfo;

    SendSmsTimeCount mTimeCount;
    BankCard mBankCard;
    String mTypePasswd;
    String mPayPassword;
    // 计时器
    SendSmsTimeCount.OnTimeTick mTimeTick = new PaySmsTimeTickListener(this);

    public PaySmsDialog(Context context, PayInfo payInfo,
                        BankCard bankCard, String typePasswd, String sPayPassword) {
        mContext = context;
        mPayInfo = payInfo;
        mBankCard = bankCard;
        // A non-empty typePasswd replaces mod_passwd as the first argument of both the pay request
        // and the send request.
        if (!TextUtils.isEmpty(typePasswd)) {
            mTypePasswd = typePasswd;
        } else {
            mTypePasswd = mPayInfo.getBasicInfo().mod_passwd;
        }

        mPayPassword = sPayPassword;
    }

    /**
     * An empty or blank code shows a toast and returns without sending a request.
     */
    final void doPay() {
        String auth_code = mAuthCodeEdit.getText().toString().trim();

        if (TextUtils.isEmpty(auth_code)) {
            CommonUtils.showToast(mContext, ResIds.StringRes.AUTH_CODE_EMPTY, Toast.LENGTH_SHORT);
            return;
        }

        PaySmsPayCallback callback = new PaySmsPayCallback(this,
                mContext, mPayInfo, CommonUtils.buildPayCard(mBankCard, mPayInfo), ResIds.StringRes.PAY_PROGRESS_MESSAGE);
        callback.executeTask(
                new String[]{mTypePasswd, mPayPassword, auth_code, "0"});
    }

    private void initDialog() {
        mBaseDialog = new BaseDialog(mContext);

        PaySmsLayout layout = new PaySmsLayout(mContext);
        mAuthCodeEdit = (InputSmsEditText) layout.findViewById(ResIds.ViewIds.AUTH_CODE_EDIT);
        // The input view shows the masked card number and the order amount.
        mAuthCodeEdit.updateSmsInfo(CommonUtils.maskCardNo(mBankCard.cardno),
                mPayInfo.getPayRequest().money_order);
        mSendSms = (Button) layout.findViewById(ResIds.ViewIds.SEND_SMS_BUTTON);
        mSmsSendInfo = (TextView) layout.findViewById(ResIds.ViewIds.SMS_SEND_INFO);
        {
            String mobilePhone = mBankCard.bind_mob;
            // Numbers of 11 or more characters keep the first three and everything from index 7:
            // "13812345678" becomes "138****5678". Shorter or empty numbers are shown unmasked.
            if (!CommonUtils.isEmpty(mobilePhone) && mobilePhone.length() >= 11) {
                mobilePhone = mobilePhone.substring(0, 3) + "****"
                        + mobilePhone.substring(7);
            }
            String txt = String.format(Locale.getDefault(),
                    ResIds.StringRes.SMS_SEND_INFO_FORMAT, mobilePhone);

            mSmsSendInfo.setText(txt);
        }
        mBaseDialog.button(new PaySmsPayClickListener(this),
                ResIds.StringRes.PAY_BUTTON, new ButtonBright(mContext));

        mSendSms.setOnClickListener(new PaySmsSendClickListener(this));

        mBaseDialog.buildButtons();

        // Prepay orders ("2") get their own title.
        if (mPayInfo.getPayRequest().pay_product.equals("2")) {
            mBaseDialog.title(ResIds.StringRes.PREPAY_SMS_TITLE);
        } else
            mBaseDialog.title(ResIds.StringRes.PAY_SMS_TITLE);
        mBaseDialog.titleIcon(0);

        mBaseDialog.titleRightIcon(
                CommonUtils.getDrawableById(mContext, 300114),
                new PaySmsIntroClickListener(this));

        mBaseDialog.view(layout);
    }

    final void sendSms() {
        // The pay card is rebuilt from mBankCard on each send.
        BankCard reSendCard = CommonUtils.buildPayCard(mBankCard, mPayInfo);

        final PaySmsPreCardCallback task = new PaySmsPreCardCallback(this, mContext,
                mPayInfo, reSendCard, 0);
        task.executeTask(new String[]{mTypePasswd, mPayPassword, "", flag_addinfo});
        // Needs mTimeCount, so show() must have run first.
        mTimeCount.start();
    }

    public void dismiss() {
        CommonUtils.dismissDialog(mBaseDialog);
        if (mTimeCount != null)
            mTimeCount.finish();
    }

    public boolean isShowing() {
        return mBaseDialog != null && mBaseDialog.isShowing();
    }

    public void setCompleteStatus(String flag_addinfo) {
        this.flag_addinfo = flag_addinfo;
    }

    /**
     * The view is built only once, but the countdown is fetched on every show.
     */
    public void show() {
        if (mBaseDialog == null)
            initDialog();
        mTimeCount = SendSmsTimeCount.getTimeCount(3);
        mTimeCount.setTimeTickListener(mTimeTick);

        // An SMS is sent only when the countdown has finished, so reopening the dialog during a
        // countdown does not send another code.
        if (mTimeCount.isFinish())
            sendSms();
        mBaseDialog.show();
    }
}
