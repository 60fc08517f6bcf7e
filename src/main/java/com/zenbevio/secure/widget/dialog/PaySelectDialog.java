/*
 * Shows the pay confirmation dialog with the order amount, goods name, the currently chosen bound
 * card and a pay button. initDialog registers this object for activity results with request code 4
 * and picks a starting card. doPay either pays directly or, for password modes "2" and "5", starts
 * a pattern-lock verification. Its result arrives in onActivityResult, which triggers the same
 * payment with the returned password. mSelectBankCard and flag_addinfo are shared between card
 * selection and payment, and onResume re-checks the selection against the bound card list.
 */
package com.zenbevio.secure.widget.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.ui.PaySelectView;
import com.zenbevio.secure.ui.ResIds.StringRes;
import com.zenbevio.secure.ui.ResIds.ViewIds;
import com.zenbevio.secure.util.BankCardUtils;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.widget.ButtonBright;

import java.util.List;
import java.util.Locale;

/**
 * 选择银行卡支付
 */
public class PaySelectDialog implements BaseActivity.ActivityResultListener {
	BaseActivity mContext = null;
	private BaseDialog mBaseDialog = null;
	BankcardSelectDialog mBankcardSelectDialog = null;
	PaySmsDialog mPaySmsDialog = null;
	CompletePayInfoDialog mCompletePayInfoDialog;
	/**
	 * Sent as the fourth payment argument. It is reset to "0" whenever a card with a different
	 * agreementno is selected.
	 */
	String flag_addinfo = "0";
	PayInfo mPayInfo;
	/**
	 * Stays empty for mode "1"; it is filled from the verification result for modes "2" and "5".
	 */
	String passWord = "";
	private TextView mGoodsInfo;
	private View mSelectCard;
	private TextView mSelectCardText;
	BankCard mSelectBankCard;
	private BasicInfo mBasicInfo;
	BankcardSelectDialog.SelectListener mSelectListener = new BankcardSelectedListener(this);

	public PaySelectDialog(BaseActivity context, PayInfo payInfo) {
		mContext = context;
		this.mPayInfo = payInfo;
		this.mBasicInfo = mPayInfo.getBasicInfo();
	}

	/**
	 * 功能：进行支付
	 */
	final void doPay() {
		// Any mod_passwd other than "1", "2" or "5" leads to no action here.
		String mod_passwd = mBasicInfo.mod_passwd;
		if (mod_passwd.equalsIgnoreCase("2") ||
				mod_passwd.equalsIgnoreCase("5")) {
			Intent intent = new Intent(mContext, BaseActivity.class);
			intent.putExtra("activity_proxy",
					"PatternLock");
			intent.putExtra("SIGNCODE_EXTRA_ACTION",
					"VERIFY");
			intent.putExtra("SIGNCODE_SELECT_CARD",
					mSelectBankCard);
			// Request code 4 matches the listener registered in initDialog and the check in
			// onActivityResult.
			mContext.startActivityForResult(intent,
					4);
		} else if (mod_passwd.equalsIgnoreCase("1")) {
			BankCard payBankCard = CommonUtils.buildPayCard(mSelectBankCard, mPayInfo);
			doSignaturePay(payBankCard);
		}
	}

	private void doSignaturePay(BankCard agreeCard) {
		PaySelectPayCallback paySelectPayCallback = new PaySelectPayCallback(
				PaySelectDialog.this, mContext, mPayInfo, agreeCard,
				StringRes.PAY_PROGRESS_MESSAGE);
		paySelectPayCallback.executeTask(new String[] {
				mBasicInfo.mod_passwd, passWord, "",
				flag_addinfo });
	}

	private void initBankCard() {
		List<BankCard> bindcards = null;
		bindcards = mPayInfo.getBasicInfo().bindcards;
		BankCard agreeBankCard = null;
		BankCard defaultBankCard = null;
		// Scans from the last card to the first, skipping unavailable or unsupported cards. The
		// first eligible card with recently_used "0" wins at once. Otherwise the value last
		// written to defaultBankCard is used, which is the eligible card with the lowest index.
		// For [A "1", B "0", C "1"] the scan reaches C, then B, and picks B; for [A "1", B "1"] it
		// picks A. With no eligible card, nothing is selected.
		for (int i = bindcards.size() - 1; i >= 0; i--) {
			BankCard bankCard = bindcards.get(i);
			if (BankCardUtils.isUnavailable(bankCard)
					|| BankCardUtils.isUnsupported(mPayInfo.getBasicInfo(),
							bankCard)) {
				continue;
			}
			if (bankCard.recently_used.equals("0")) {
				agreeBankCard = bankCard;
				break;
			} else {
				defaultBankCard = bankCard;
			}
		}
		if (agreeBankCard != null) {
			updateSelectCard(agreeBankCard);
		} else if (defaultBankCard != null) {
			updateSelectCard(defaultBankCard);
		}
	}

	/**
	 * 功能：初始化支付选择对话框
	 */
	private void initDialog() {
		// Registered before any payment can start, so the code-4 verification result reaches
		// onActivityResult.
		mContext.addResultListener(4, this);
		mBaseDialog = new BaseDialog(mContext);
		View view = new PaySelectView(mContext);
		mGoodsInfo = (TextView) view.findViewById(ViewIds.GOODS_INFO);
		mSelectCard = view
				.findViewById(ViewIds.SELECT_CARD);
		mSelectCardText = (TextView) view
				.findViewById(ViewIds.SELECT_CARD_TEXT);

		if (mPayInfo.getPayRequest() != null) {
			String string;
			// A pay_product of "2" picks the prepay goods text. The amount is wrapped in a
			// coloured font tag and rendered with Html.fromHtml.
			if (mPayInfo.getPayRequest().pay_product.equals("2")) {
				string = CommonUtils.getString(mContext,
						"ll_googds_info_prepay");
			} else {
				string = CommonUtils
						.getString(mContext, "ll_googds_info");
			}
			String format = String.format(Locale.getDefault(),string,
					"<font color='#028ad7'>"+mPayInfo.getPayRequest().money_order+"元</font>",
					mPayInfo.getPayRequest().name_goods);
			mGoodsInfo.setText(Html.fromHtml(format));

		}
		if (mPayInfo.getBasicInfo() != null) {
			initBankCard();
		}
		mBaseDialog.button(new PayButtonListener(this), StringRes.PAY_BUTTON,
				new ButtonBright(mContext));
		mSelectCard.setOnClickListener(new SelectCardClickListener(this));
		mBaseDialog.buildButtons();
		mBaseDialog.title(CommonUtils.getString(mContext,"ll_title"));
		mBaseDialog.titleIcon(CommonUtils.getDrawable(mContext,"ll_dialog_logo"));
		mBaseDialog.titleRightIcon(CommonUtils.getDrawableById(mContext, 300114), new PayIntroClickListener(this));
		mBaseDialog.view(view);
		mBaseDialog.setOnCancelListener(new PaySelectCancelListener(this));
	}

	final void updateSelectCard(BankCard card) {
		// Only a switch to a different agreementno resets flag_addinfo; the first selection and
		// reselecting the same card keep its value.
		if (mSelectBankCard != null // 上次的银行卡不为空
				&& !mSelectBankCard.agreementno.equals(card.agreementno)) { // 并且本次选择的不相同
			flag_addinfo = "0";
		}
		mSelectBankCard = card;
		String cardtype = mSelectBankCard.getCardTypeString();
		String cardno = mSelectBankCard.cardno;
		// Shows the last four characters, so a number ending in 1234 shows "1234". Numbers shorter
		// than four characters are shown whole.
		String maskCardNo = cardno.length() >= 4 ? cardno.substring(cardno.length() - 4) : cardno;
		String format = String.format(Locale.getDefault(), StringRes.SELECT_CARD_FORMAT, mSelectBankCard.bankname ,cardtype,
				maskCardNo);
		mSelectCardText.setText(format);
	}

	public void dismiss() {
		CommonUtils.dismissDialog(mBaseDialog);
		CommonUtils.dismissDialog(mBankcardSelectDialog);
		if (mPaySmsDialog != null)
			mPaySmsDialog.dismiss();
	}

	public boolean isShowing() {
		// Returns false until show() has built the dialog.
		if (mBaseDialog != null) {
			return mBaseDialog.isShowing();
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result that carries data leads to payment. Modes "2" and "5" both rebuild the
		// pay card from the current selection and pay with the returned password.
		if (requestCode == 4) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					String mod_passwd = mBasicInfo.mod_passwd;
					passWord = data.getStringExtra("SIGNCODE_PASSWORD");
					if (mod_passwd.equals("2")) {
						BankCard agreeCard = CommonUtils.buildPayCard(
								mSelectBankCard, mPayInfo);
						doSignaturePay(agreeCard);
					} else if (mod_passwd.equals("5")) {
						BankCard agreeCard = CommonUtils.buildPayCard(
								mSelectBankCard, mPayInfo);
						doSignaturePay(agreeCard);
					}
				}
			}
		}
	}

	public void onResume() {
		if (mSelectBankCard != null) {
			if (mPayInfo.getBasicInfo() == null) {
				return;
			}
			List<BankCard> bindcards = mPayInfo.getBasicInfo().bindcards;
			BankCard agreeCard = null;
			for (int i = 0; i < bindcards.size(); i++) {
				if (bindcards.get(i).agreementno
						.equals(mSelectBankCard.agreementno)) {
					agreeCard = bindcards.get(i);
					break;
				}
			}
			// When the chosen card is no longer among the bound cards, initBankCard picks a new
			// one. An empty list keeps the old selection.
			if (agreeCard == null && !bindcards.isEmpty()) {
				initBankCard();
			}
		}
	}

	public void show() {
		if (mBaseDialog == null) {
			initDialog();
		}
		mBaseDialog.show();
	}
}
