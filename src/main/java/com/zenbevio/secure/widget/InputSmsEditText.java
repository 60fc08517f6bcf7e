/*
 * An input field that can fill in an SMS verification code. A six-digit code is accepted from a
 * message only when that message also contains the stored card fragment and amount set by
 * updateSmsInfo. A receiver is registered when the view is attached, and only if the manifest
 * requests READ_SMS, CommonUtils reports support, and setIsAutoGetAuthCode(true) was called
 * earlier. It is unregistered on detach.
 */
package com.zenbevio.secure.widget;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zenbevio.secure.util.CommonUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputSmsEditText extends InputEditText {
	private static final int MSG_OUTBOXCONTENT = 10;
	VerifyCodeReceiver mReceiver = null;
	private boolean mIsAutoGetAuthCode = false;
	String mMoneyOrder = "";
	String mShortCardno = "";
	private Context mContext;

	public InputSmsEditText(Context context) {
		super(context);
		this.mContext = context;
		constructInputSmsView(context);
	}

    private void constructInputSmsView(Context ctx) {
		// Horizontal padding is 8 dp on each side, converted to pixels for this context.
		setPadding(CommonUtils.dp(ctx, 8.0f), 0, CommonUtils.dp(ctx, 8.0f), 0);
	}

	/**
	 * 得到验证码
	 */
	final String getVerifyCode(String text) {
		// This matches the first six consecutive digits anywhere in the text, including inside a
		// longer digit run: "12345678" yields "123456".
		String patternCoder = "[0-9]{" + 6 + "}";
		// 2.创建Pattern
		Pattern p = Pattern.compile(patternCoder);
		// 3.创建Matcher
		Matcher m = p.matcher(text);
		boolean b = m.find();
		// 4.判断
		if (b == true) {
			patternCoder = m.group();
		} else {
			patternCoder = "";
		}
		// The code is kept only if both stored strings appear in the text. With mShortCardno
		// "8888" and mMoneyOrder "10.00", "code 123456 card 8888 sum 10.00" returns "123456". If
		// either string is empty or absent, the result is "".
		if (TextUtils.isEmpty(patternCoder)) {
			patternCoder = "";
		} else if (TextUtils.isEmpty(mShortCardno)
				|| text.indexOf(mShortCardno) == -1) {
			patternCoder = "";
		} else if (TextUtils.isEmpty(mMoneyOrder)
				|| text.indexOf(mMoneyOrder) == -1) {
			patternCoder = "";
		}
		return patternCoder;
	}

	private void initSMSReceiver() {
		boolean findReadSmsPermission = false;
		try {
			PackageInfo info = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), PackageManager.GET_PERMISSIONS);
			// 从包的AndroidManifest.xml的<uses-permission>标签中查找读取短信权限
			if (info.requestedPermissions != null) {
				// The check looks only at permissions declared in the manifest, not at whether the
				// user has granted them.
				for (String temp : info.requestedPermissions) {
					if (temp.equals(Manifest.permission.READ_SMS)) {
						findReadSmsPermission = true;
						break;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (!findReadSmsPermission) {
			return;
		}

		// The flag is read at attach time, so setIsAutoGetAuthCode must be called before the view
		// is attached to have any effect.
		if (CommonUtils.isAutoReadSmsSupported() && mIsAutoGetAuthCode) {
			// The receiver is created once and reused when the view is attached again.
			if (mReceiver == null) {
				mReceiver = new VerifyCodeReceiver(getContext());
			}
			mReceiver.register(new SmsCodeCallback(this));
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		initSMSReceiver();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mReceiver != null) {
			mReceiver.unRegister();
		}
	}

	public void setIsAutoGetAuthCode(boolean b) {
		mIsAutoGetAuthCode = b;
	}

	/**
	 * Both values must be non-empty and must appear in the SMS, or getVerifyCode rejects every
	 * message.
	 */
	public void updateSmsInfo(String cardno, String moneyOrder) {
		mMoneyOrder = moneyOrder;
		mShortCardno = cardno;
	}
}
