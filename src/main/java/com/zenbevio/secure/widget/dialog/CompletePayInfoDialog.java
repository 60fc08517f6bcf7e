/*
 * Collects the extra card details a payment still needs and then submits the payment. The
 * constructor derives a pay card from the bound card and the pay info. show() builds the dialog
 * lazily: initView reveals only the input rows flagged in add_pay_para, and initEvent then
 * attaches watchers to the fields initView looked up. fillCompleteKey copies the visible,
 * non-blank inputs onto both the bound card and the pay card, and completeRequest sends the pay
 * card with the password type and password. The validity row opens a month/year picker seeded from
 * the Calendar captured when this object was created.
 */
package com.zenbevio.secure.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevio.secure.ui.CompletePayInfoView;
import com.zenbevio.secure.ui.ResIds.StringRes;
import com.zenbevio.secure.ui.ResIds.ViewIds;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.widget.ButtonBright;

import java.util.Calendar;
import java.util.Locale;

/**
 * 完善支付信息
 */
public class CompletePayInfoDialog implements View.OnClickListener {
	Context mContext = null;
	private BankCard payBankCard;
	private BankCard mBankCard;

	private BaseDialog mBaseDialog = null;
	PayInfo mPayInfo;
	private String mPayPassword;
	private String mTypePasswd;
	private EditText mCvv2;
	TextView mValidTime;
	private EditText mUserName;
	private LinearLayout ll_layout_username;
	private LinearLayout ll_complete_idno_lay;
	private EditText mIdCard;
	private TextView ll_complete_hint;
	/**
	 * Captured once at construction, so both the default validity text and the picker's starting
	 * month show the same year and month.
	 */
	final Calendar cal = Calendar.getInstance();
	private Dialog mDateSelectDialog;
	CompleteSuccessListener mCompleteSuccessListener;
	private LinearLayout ll_layout_credit_cvv2;
	boolean exit_sdk = false;
	private String add_pay_para;
	private LinearLayout ll_layout_credit_validtime;

	public interface CompleteSuccessListener {
		void onCancel();

		void onComplete();
	}

	/**
	 * A null or empty mod_passwd falls back to the basic info's mod_passwd, so getBasicInfo() must
	 * be non-null in that case.
	 */
	public CompletePayInfoDialog(Context context, PayInfo payInfo,
			BankCard card, String mod_passwd, String password,
			String add_pay_para) {
		this.mContext = context;
		this.mPayInfo = payInfo;
		this.mBankCard = card;
		// payBankCard is derived only once, here. fillCompleteKey later writes the entered fields
		// onto it as well as onto mBankCard, and completeRequest sends this card.
		payBankCard = CommonUtils.buildPayCard(mBankCard, mPayInfo);
		if (!TextUtils.isEmpty(mod_passwd)) {
			this.mTypePasswd = mod_passwd;
		} else {
			this.mTypePasswd = mPayInfo.getBasicInfo().mod_passwd;
		}
		this.mPayPassword = password;
		this.add_pay_para = add_pay_para;
	}

	/**
	 * 功能：提交订单支付
	 */
	final void completeRequest() {
		// Arguments go in this order: password type, password, an empty slot, then the type flag.
		// PaySelectDialog uses the same order but puts flag_addinfo in the last slot.
		String type = "1";
		CompletePayRequest request = new CompletePayRequest(this,
				mContext, mPayInfo, payBankCard, StringRes.COMPLETE_PAY_MESSAGE);
		request.executeTask(new String[] { mTypePasswd, mPayPassword,
				"", type });
	}

	/**
	 * 功能：完善用户信息
	 */
	final boolean fillCompleteKey() {
		// Only fields whose layout is visible are read. The first empty one is shown and stops the
		// check (false). With none visible this returns false, and nothing is copied to the cards.
		boolean b = false;
		if (ll_layout_username.getVisibility() == View.VISIBLE) {
			if (!CommonUtils.isBlank(mUserName.getText().toString().trim())) {
				mBankCard.acctname = mUserName.getText().toString().trim();
				payBankCard.acctname = mUserName.getText().toString().trim();
				b = true;
			} else {
				CommonUtils.showToast(mContext, StringRes.USER_NAME_EMPTY,
						Toast.LENGTH_SHORT);
				return false;
			}
		}
		if (ll_complete_idno_lay.getVisibility() == View.VISIBLE) {
			if (!CommonUtils.isBlank(mIdCard.getText().toString().trim())) {
				mBankCard.idCard = mIdCard.getText().toString().trim();
				payBankCard.idCard = mIdCard.getText().toString().trim();
				b = true;
			} else {
				CommonUtils.showToast(mContext, StringRes.ID_CARD_EMPTY,
						Toast.LENGTH_SHORT);
				return false;
			}
		}
		if (ll_layout_credit_cvv2.getVisibility() == View.VISIBLE) {
			if (!CommonUtils.isBlank(mCvv2.getText().toString().trim())) {
				mBankCard.cvv2 = mCvv2.getText().toString().trim();
				payBankCard.cvv2 = mCvv2.getText().toString().trim();
				b = true;
			} else {
				CommonUtils.showToast(mContext, StringRes.CVV2_EMPTY,
						Toast.LENGTH_SHORT);
				return false;
			}
		}
		if (ll_layout_credit_validtime.getVisibility() == View.VISIBLE) {
			if (!CommonUtils.isBlank(mValidTime.getText().toString().trim())) {
				// Spaces are removed first, then the two characters before the last one are placed
				// ahead of the first two. For a spaceless text of eight characters, indexes 5–6
				// are followed by indexes 0–1. At least three characters must remain after
				// removing spaces, or substring throws.
				String valid = mValidTime.getText().toString()
						.replace(" ", "");
				mBankCard.validate = valid.substring(valid.length() - 3,
						valid.length() - 1)
						+ valid.substring(0, 2);
				payBankCard.validate = mBankCard.validate;
				b = true;
			} else {
				CommonUtils.showToast(mContext, "请输入有效期", Toast.LENGTH_SHORT);
				return false;
			}
		}
		return b;
	}

	private void initDialog() {
		mBaseDialog = new BaseDialog(mContext);
		View view = new CompletePayInfoView(mContext);
		// initView must run before initEvent, because initEvent attaches listeners to fields that
		// initView assigns.
		initView(view);
		initEvent();
		mBaseDialog.button(new ConfirmClickListener(this), StringRes.CONFIRM,
				new ButtonBright(mContext));
		mBaseDialog.buildButtons();
		// A pay_product of "2" selects the prepay title; any other value uses the normal title.
		if (mPayInfo.getPayRequest().pay_product.equals("2")) {
			mBaseDialog.title(StringRes.TITLE_COMPLETE_PREPAY);
		} else {
			mBaseDialog.title(StringRes.TITLE_COMPLETE_PAY);
		}
		mBaseDialog.titleIcon(CommonUtils.getDrawable(mContext, "ll_dialog_logo"));
		mBaseDialog.titleRightIcon(CommonUtils.getDrawableById(mContext, 300114), new TitleRightIconListener(this));
		mBaseDialog.view(view);
		mBaseDialog.setOnCancelListener(new CompleteCancelListener(this));
	}

	/**
	 * 功能：初始化互动事件
	 */
	private void initEvent() {
		mCvv2.addTextChangedListener(new Cvv2TextWatcher(this));
		mValidTime.setOnFocusChangeListener(new ValidTimeFocusListener(this));
	}

	private void initView(View view) {
		ll_complete_hint = (TextView) view.findViewById(ViewIds.COMPLETE_HINT);
		String strCardType = "信用卡  ";
		// Every cardtype other than "0" gets the credit card label; only "0" gets the debit card
		// label.
		if (mBankCard.cardtype.equals("0")) {
			strCardType = "借记卡  ";
		}
		// The card part is wrapped in a coloured font tag and rendered through Html.fromHtml. It
		// shows the masked number, the bank name and the card type label.
		String string = String.format(Locale.getDefault(),StringRes.COMPLETE_HINT_FORMAT, "<font color='#028ad7'>" 
				+" 尾号"+ CommonUtils.maskCardNo(mBankCard.cardno) + " "+ mBankCard.bankname +strCardType+ "</font>");
		ll_complete_hint.setText(Html.fromHtml(string));

		mUserName = (EditText) view.findViewById(ViewIds.USER_NAME);
		mIdCard = (EditText) view.findViewById(ViewIds.ID_CARD);
		mCvv2 = (EditText) view.findViewById(ViewIds.CVV2);
		mValidTime = (TextView) view.findViewById(ViewIds.VALID_TIME);
		int year = cal.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added. Months below 10 get a leading zero, so
		// March gives "03" and November gives "11".
		int month = cal.get(Calendar.MONTH)+1;
		String mon = "";
		if (month < 10) {
			mon = "0" + month;
		} else {
			mon = month +"";
		}
		String yearText = year+"";
		mValidTime.setText(String.format(Locale.getDefault(),StringRes.VALID_TIME_FORMAT, mon, yearText));
		ll_layout_username = (LinearLayout) view
				.findViewById(ViewIds.USER_NAME_LAYOUT);
		ll_complete_idno_lay = (LinearLayout) view
				.findViewById(ViewIds.ID_CARD_LAYOUT);
		ll_layout_credit_validtime = (LinearLayout) view
				.findViewById(ViewIds.VALID_TIME_LAYOUT);
		// Only this row is given the click listener, and onClick ignores every other view.
		ll_layout_credit_validtime.setOnClickListener(this);
		ll_layout_credit_cvv2 = (LinearLayout) view
				.findViewById(ViewIds.CVV2_LAYOUT);
		if (add_pay_para.length() < 7) {
			return;
		}
		// 按 add_pay_para 各位的标记显示需要补充的输入项
		int count = 0;
		// Flags are read by position: index 1 is name, 3 is ID number, 5 is CVV2 and 6 is
		// validity. A shorter add_pay_para shows none of them.
		if (add_pay_para.charAt(1) == '1') {
			ll_layout_username.setVisibility(View.VISIBLE);
			count++;
		}
		if (add_pay_para.charAt(3) == '1') {
			ll_complete_idno_lay.setVisibility(View.VISIBLE);
			count++;
		}
		if (add_pay_para.charAt(5) == '1') {
			ll_layout_credit_cvv2.setVisibility(View.VISIBLE);
			count++;
		}
		if (add_pay_para.charAt(6) == '1') {
			count++;
			ll_layout_credit_validtime.setVisibility(View.VISIBLE);
		}
		// When three or four rows are shown, the view's height is fixed to 220dp, converted to
		// pixels by CommonUtils.dp.
		if (count >= 3) {
			android.view.ViewGroup.LayoutParams lp = view
					.getLayoutParams();
			lp.height = CommonUtils.dp(mContext, 220f);
			view.setLayoutParams(lp);
		}
	}

	public void dismiss() {
		CommonUtils.dismissDialog(mBaseDialog);
	}

	@Override
	public void onClick(View v) {
		if (v == ll_layout_credit_validtime) {
			selectDate();
		}

	}

	public void selectDate() {
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;

		// A new picker opens only when none exists or the previous one has closed, so repeated
		// taps do not stack pickers. It starts at the captured Calendar month, not at the text
		// currently shown.
		if (mDateSelectDialog == null || !mDateSelectDialog.isShowing()) {
			mDateSelectDialog = DateSelectDialog.show(mContext, year, month,
					new ValidTimeSelectListener(this));
		}
	}

	public void setCompleteListner(
			CompleteSuccessListener mCompleteSuccessListener) {
		this.mCompleteSuccessListener = mCompleteSuccessListener;
	}

	public void setExitSDK(boolean b) {
		this.exit_sdk = b;
	}

	public void show() {
		// The dialog is built on the first call only. Later calls show the same instance with its
		// entered values.
		if (mBaseDialog == null) {
			initDialog();
		}
		mBaseDialog.show();
	}
}
