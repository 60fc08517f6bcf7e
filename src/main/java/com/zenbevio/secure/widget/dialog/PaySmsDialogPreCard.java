/*
 * Builds and drives the SMS verification dialog for a bank-card or token-sign payment. show()
 * builds the view once, binds the shared countdown and shows the dialog; sendSms() asks for a
 * code, and doPay() submits it. Both split on pay_mode: tokensign goes to the token apply and
 * verify tasks, with sign or pay variants chosen by isSignMode, and any other mode goes to the
 * bank-card SMS and pay tasks. Those tasks call back into the package-private fields and methods
 * here, and onActivityResult re-shows the dialog when BaseActivity returns for request codes 6 and
 * 7.
 */
package com.zenbevio.secure.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.trans.AgreementQueryTask;
import com.zenbevio.secure.ui.PaySmsLayout;
import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.ui.SignSmsLayout;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.widget.AuthCodeEditView;
import com.zenbevio.secure.widget.SendSmsTimeCount;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class PaySmsDialogPreCard implements BaseActivity.ActivityResultListener {

	Context mContext = null;
	BaseDialog mBaseDialog = null;
	BaseDialog mMessage = null;
	AuthCodeEditView mAuthCodeEdit;
	SendSmsTimeCount mTimeCount;
	/**
	 * Holds "0" or "1"; it is sent as the fourth SMS-request parameter, set to "1" after info
	 * completion and to "0" when completion is cancelled.
	 */
	String flag_addinfo = "0";
	Button mConfirmBtn;
	Button mResendBtn;
	private LinearLayout mActionBtnLayout;
	Button mSendSms;//发送短信
	private TextView mSmsSendInfo;//发送短信提示信息
	private TextView mAgreement;//协议
	private TextView mPriceInfo;//金额
	private PayRequest mRequest;//商户请求信息
	PayInfo mPayInfo;//快捷业务信息
	private String mTypePasswd;//快捷业务密码服务类型
	private String mPayPassword;//快捷业务密码
	BankCard mBankCard;//快捷业务银行卡信息
	/**
	 * Replacement dialog created by the pay callbacks after an SMS is sent; they dismiss any
	 * showing one before creating another.
	 */
	PaySmsDialogPreCard mPaySmsDialog = null;//发送短信弹窗
	CompletePayInfoDialog mCompletePayInfoDialog;
	List mAgreementInfoList = null;

	/**
	 * Created once per dialog and attached to the shared countdown on each show().
	 */
	SendSmsTimeCount.OnTimeTick mTimeTick = new SmsTimeTickListener(this);

	/**
	 * @param context 上下文
	 * @param payInfo 快捷业务信息
	 * @param bankCard 银行卡
	 * @param typePasswd 密码服务类型
	 * @param payPassword 密码
	 */
	public PaySmsDialogPreCard(Context context, PayInfo payInfo, BankCard bankCard, String typePasswd, String payPassword) {
		super();
		mContext = context;
		mPayInfo = payInfo;
		mRequest = mPayInfo.getPayRequest();
		mBankCard = bankCard;
		// An empty typePasswd falls back to the account's mod_passwd, so callers passing "" get
		// the default type.
		if (!TextUtils.isEmpty(typePasswd)) {
			mTypePasswd = typePasswd;
		} else {
			mTypePasswd = payInfo.getBasicInfo().mod_passwd;
		}
		mPayPassword = payPassword;
	}

	final void doPay() {
		// Trimmed, so a code of only spaces counts as empty and produces just a toast.
		String authCode = mAuthCodeEdit.getText().toString().trim();
		if (TextUtils.isEmpty(authCode)) {
			CommonUtils.showToast(mContext, ResIds.StringRes.AUTH_CODE_EMPTY, Toast.LENGTH_SHORT);
		} else {
			doVerify(authCode);
		}
	}

	private void callBankCardSignedPayTasktoPay(final String authCode) {
		BankCardSignedPayTask task = new BankCardSignedPayTask(this, mContext, mPayInfo,
				CommonUtils.buildPayCard(mBankCard, mPayInfo), ResIds.StringRes.PAY_PROGRESS_MESSAGE);
		// Parameters are password type, password, SMS code and flag; bank-card pay always sends
		// "0" here, unlike the SMS request.
		String[] params = { mTypePasswd, mPayPassword, authCode, "0" };
		task.executeTask(params);
	}

	private void callBankCardSignedPayTasktoSendSMS() {
		BankCardSmsSendTask task = new BankCardSmsSendTask(this, mContext, mPayInfo, CommonUtils
				.buildPayCard(mBankCard, mPayInfo), 0);
		// The SMS request sends an empty code and the current flag_addinfo.
		String[] params = { mTypePasswd, mPayPassword, "", flag_addinfo };
		task.executeTask(params);
	}

	private void callTokenApplyTask() {
		if (mRequest.isSignMode) {
			new SignTokenApplyTask(this, mContext, mRequest).executeTask(new String[0]);
		} else {
			new TokenApplyTask(this, mContext, mRequest).executeTask(new String[0]);
		}
	}

	private void callTokenVerifyTask(String authCode) {
		String[] params = { authCode };
		if (mRequest.isSignMode) {
			new SignTokenVerifyTask(this, mContext, mRequest).executeTask(params);
		} else {
			new TokenVerifyTask(this, mContext, mRequest).executeTask(params);
		}
	}

	private void doSmsApply() {
		// "tokensign" uses the token tasks; any other pay_mode, including null, uses the bank-card
		// tasks.
		if ("tokensign".equals(mRequest.pay_mode)) {
			callTokenApplyTask();
		} else {
			callBankCardSignedPayTasktoSendSMS();
		}
	}

	private void doVerify(String authCode) {
		if ("tokensign".equals(mRequest.pay_mode)) {
			callTokenVerifyTask(authCode);
		} else {
			callBankCardSignedPayTasktoPay(authCode);
		}
	}

	private void getAgreement(String bankCode) {
		AgreementQueryTask task = new PaySmsAgreementQueryTask(this, mContext, null, mPayInfo, bankCode, false);
		if (task != null) {
			task.executeTask(new String[0]);
		}
	}

	private String getTitleString() {
		String title = CommonUtils.getString(mContext, "ll_title");
		// Prepay product "2" takes the prepay title. Otherwise the sign or pay title applies only
		// when ll_title resolves to non-null, and the title stays null when it does not.
		if (mPayInfo.getPayRequest().pay_product.equals("2")) {
			title = ResIds.StringRes.PREPAY_TITLE;
		} else {
			if (title != null) {
				if (mPayInfo.getPayRequest().isSignMode()) {
					title = "输入验证码";
				} else {
					title = "支付确认";
				}
			}
		}
		return title;
	}

	final void gotoModifyPhoneNum(String message) {
		// The SMS dialog is hidden and any earlier message dialog dismissed before the prompt with
		// cancel and modify-phone buttons appears.
		CommonUtils.hideDialog(mBaseDialog);
		CommonUtils.dismissDialog(mMessage);
		mMessage = MessageDialog.show(mContext, message, new ModifyPhoneCancelListener(this),
				ResIds.StringRes.CANCEL_BUTTON, new ModifyPhoneNumListener(this), ResIds.StringRes.MODIFY_PHONE_BUTTON);
		mMessage.title(ResIds.StringRes.TIP_TITLE);
	}

	private void initActionArea(View layout) {
		mSendSms = (Button) layout.findViewById(ResIds.ViewIds.SEND_SMS_BUTTON);
		mActionBtnLayout = (LinearLayout) layout.findViewById(ResIds.ViewIds.ACTION_BUTTON_LAYOUT);
		mConfirmBtn = (Button) layout.findViewById(ResIds.ViewIds.CONFIRM_BUTTON);
		mResendBtn = (Button) layout.findViewById(ResIds.ViewIds.RESEND_BUTTON);
		// Without auto code fetch, the confirm and resend row is hidden and the single send-SMS
		// button is shown instead.
		if (!mPayInfo.getPayEnvParam().isAutoGetAuthCode()) {
			mActionBtnLayout.setVisibility(View.GONE);
			mSendSms.setVisibility(View.VISIBLE);
		}

		mSendSms.setOnClickListener(new SendSmsClickListener(this));
		mResendBtn.setOnClickListener(new ResendClickListener(this));
		mConfirmBtn.setOnClickListener(new ConfirmClickListener(this));
	}

	private void initAgreement(View layout) {

		mAgreement = (TextView) layout.findViewById(ResIds.ViewIds.AGREEMENT);
		// The agreement text is prepared, but its view starts hidden.
		mAgreement.setVisibility(View.GONE);
		SpannableString agreement;
		if (mPayInfo.isAuthPayType()) {
			agreement = new SpannableString(ResIds.StringRes.PRODUCT_AGREEMENT);
		} else {
			agreement = new SpannableString(ResIds.StringRes.GENERAL_AGREEMENT);
		}
		ForegroundColorSpan blueSpan = new ForegroundColorSpan(CommonUtils.getColor(mContext,
				"ll_stand_blue_color"));
		// Colors from index 2 to the end, so the first two characters keep the default color.
		agreement.setSpan(blueSpan, 2, agreement.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mAgreement.setText(agreement);
	}

	/**
	 * Registers for request codes 7 and 6 on the host, which must be a BaseActivity or the cast
	 * fails. It then picks the sign or pay layout and wires each part before handing the view to
	 * the dialog.
	 */
	private void initDialog() {
		((BaseActivity) mContext).addResultListener(7, this);
		((BaseActivity) mContext).addResultListener(6, this);
		mBaseDialog = new BaseDialog(mContext);
		View view;
		// 设置签约短信对话框
		if (mPayInfo.getPayRequest().isSignMode()) {
			view = new SignSmsLayout(mContext);
		} else {
			view = new PaySmsLayout(mContext);
		}
		mAuthCodeEdit = (AuthCodeEditView) view.findViewById(ResIds.ViewIds.AUTH_CODE_EDIT);
		// The code box gets the same auto-fetch flag that initActionArea uses to choose its
		// buttons.
		mAuthCodeEdit.setIsAutoGetAuthCode(mPayInfo.getPayEnvParam().isAutoGetAuthCode());

		setAuthCodeInput();

		initActionArea(view);//初始化功能区view
		initPriceInfo(view);//签约，不需要显示金额
		// Must be found before updateSendInfo writes into it.
		mSmsSendInfo = (TextView) view.findViewById(ResIds.ViewIds.SMS_SEND_INFO);
		updateSendInfo();
		initAgreement(view);

		initTitleBar();

		mBaseDialog.view(view);
		mBaseDialog.setOnCancelListener(new PaySmsCancelListener(this));
	}

	private void initPriceInfo(View layout) {
		//签约，不需要显示金额
		if (!mPayInfo.getPayRequest().isSignMode()) {
			mPriceInfo = (TextView) layout.findViewById(ResIds.ViewIds.PRICE_INFO);

			String format = ResIds.StringRes.GOODS_INFO_FORMAT;
			// Prepay product "2" swaps the format string. The amount is wrapped as HTML, so
			// money_order "10.00" gives <font color='#028ad7'><big>10.00</big></font>元, which is
			// then placed into the format.
			if (mPayInfo.getPayRequest().pay_product.equals("2")) {
				format = CommonUtils.getString(mContext, "ll_googds_info_prepay");
			}

			String html = "<font color='#028ad7'>" + "<big>"
					+ mPayInfo.getPayRequest().money_order + "</big>" + "</font>" + "元";
			html = String.format(Locale.getDefault(), format, html);
			mPriceInfo.setText(Html.fromHtml(html));
		}

	}

	private void initTitleBar() {
		String title = getTitleString();
		mBaseDialog.title(title);
		mBaseDialog.titleIcon(0);
		// The help icon is added only for the standard SDK; the left back icon is always set.
		if (mPayInfo != null && mPayInfo.getPayRequest() != null) {
			if (mPayInfo.getPayRequest().isStandardSdk()) {// 帮助图标设置为只在标准版显示
				mBaseDialog.titleRightIcon(
						CommonUtils.getDrawableById(mContext,
								300104), new TitleHelpClickListener(this));
			}
		}

		mBaseDialog.titleLeftIcon(
				CommonUtils.getDrawableById(mContext, 300118),
				new TitleBackClickListener(this));
	}

	final void sendSms() {
		doSmsApply();
		// The countdown starts as soon as the request is issued, not when it succeeds.
		mTimeCount.start();
	}

	private void setAuthCodeInput() {
		// The masked card number and amount are shown in the code box only when card, PayInfo and
		// request all exist.
		if (mBankCard != null && mPayInfo != null) {
			PayRequest request = mPayInfo.getPayRequest();
			if (request != null) {
				String moneyStr = request.money_order;
				mAuthCodeEdit.updateSmsInfo(
						CommonUtils.maskCardNo(mBankCard.cardno),
						moneyStr);
			}
		}

		mAuthCodeEdit.setAuthCodeCompleteListener(new PaySmsAuthCodeCompleteListener(this));
		if (mPayInfo != null) {
			BasicInfo basicInfo = mPayInfo.getBasicInfo();
			if (basicInfo != null) {
				String gridInput = basicInfo.grid_input;
				mAuthCodeEdit.setCellMode("enable");
			}
		}
	}

	final void showFailResult(JSONObject object, String errorMessage) {
		// When error_show_mode is "0" or absent, shows a toast and clears the code box; any other
		// value stores the whole response as the PayResult.
		if (object.optString("error_show_mode", "0").equals("0")) {
			CommonUtils.showToast(mContext, errorMessage, Toast.LENGTH_LONG);
			mAuthCodeEdit.setText("");
		} else {
			PayResult mResult = new PayResult(object.toString());
			mPayInfo.setPayResult(mResult);
		}
	}

	private void updateSelectCard() {
		updateSelectCard(mPayInfo.getBasicInfo().bindcards);
	}

	private void updateSelectCard(List list) {
		//making sure bind_mob still correct
		if (list != null && list.size() > 0 && mBankCard != null) {
			for (BankCard temp : (List<BankCard>) list) {
				if (temp != null && temp.agreementno.equals(mBankCard.agreementno)) {
					mBankCard.bind_mob = temp.bind_mob;
				}
			}
		}
	}

	private void updateSendInfo() {
		String bind_mob = mBankCard.bind_mob;
		// Numbers of 11 or more characters keep the first 3 characters and everything from index
		// 7, so 12345678901 becomes 123****8901; shorter numbers are shown unmasked.
		if (bind_mob.length() >= 11) {
			bind_mob = bind_mob.substring(0, 3) + "****"
					+ bind_mob.substring(7);
		}
		
		if(mPayInfo.getPayRequest().isSignMode()) {
			mSmsSendInfo.setText(String.format(Locale.getDefault(), ResIds.StringRes.SIGN_SMS_SENT_FORMAT, bind_mob));
		} else {
			mSmsSendInfo.setText(String.format(Locale.getDefault(), ResIds.StringRes.PAY_SMS_SENT_FORMAT, bind_mob));
		}
	}

	public void dismiss() {
		CommonUtils.dismissDialog(mBaseDialog);
		// mTimeCount stays null until show() runs.
		if (mTimeCount != null) {
			mTimeCount.finish();
		}
	}

	public boolean isShowing() {
		return mBaseDialog != null ? mBaseDialog.isShowing() : false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// For request 6, the dialog is re-shown. On OK with a card, the phone is refreshed, a new
		// SMS is sent, and the code box is cleared with confirm disabled. Request 7 only re-shows
		// the dialog and refreshes the card.
		if (6 == requestCode) {
			CommonUtils.showDialog(mBaseDialog);
			if (Activity.RESULT_OK == resultCode && mBankCard != null) {
				updateSelectCard();
				updateSendInfo();

				//获取短信
				sendSms();
				mAuthCodeEdit.setText("");
				mConfirmBtn.setEnabled(false);
			}
		} else if (7 == requestCode) {
			CommonUtils.showDialog(mBaseDialog);
			if (Activity.RESULT_OK == resultCode && mBankCard != null) {
				updateSelectCard();
			}
		}
	}

	public void setCompleteStatus(String status) {
		flag_addinfo = status;
	}


	public void show() {
		// The view is built only on the first show; later calls reuse it.
		if (mBaseDialog == null) {
			initDialog();
		}
		// Takes the shared countdown for key 3, which the pay callbacks also restart, and starts
		// it only if it has finished, so reopening mid-count keeps the remaining time.
		mTimeCount = SendSmsTimeCount.getTimeCount(3);
		mTimeCount.setTimeTickListener(mTimeTick);
		if (mTimeCount.isFinish()) {
			mTimeCount.start();
		}
		mBaseDialog.show();
	}

}
