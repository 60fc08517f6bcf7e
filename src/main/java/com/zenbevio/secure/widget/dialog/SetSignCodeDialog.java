/*
 * Prompts the user to set a gesture sign code, then chains two activity results. initDialog
 * registers for request codes 1 and 5 on the host BaseActivity. An OK result for 1 launches the
 * PatternLock proxy in SET mode as request 5, and an OK result for 5 restarts BaseActivity in
 * Plugin mode and finishes the host.
 */
package com.zenbevio.secure.widget.dialog;

import android.app.Activity;
import android.content.Intent;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.util.CommonUtils;

public class SetSignCodeDialog implements BaseActivity.ActivityResultListener {

	BaseActivity mContext;

	private BaseDialog mBaseDialog;

	PayInfo mPayInfo;

	/**
	 * 提示用户设置手势密码的弹窗
	 * 
	 * @param context
	 * @param payInfo
	 */
	public SetSignCodeDialog(BaseActivity context, PayInfo payInfo) {
		super();
		mContext = context;
		mPayInfo = payInfo;
	}

	private void initDialog() {
		mContext.addResultListener(1, this);
		mContext.addResultListener(5, this);
		// Null is passed for the cancel listener and its label; the set button uses
		// SetSignCodeClickListener.
		mBaseDialog = MessageDialog.show(mContext, ResIds.StringRes.SET_SIGN_CODE_MESSAGE, null, null,
				new SetSignCodeClickListener(this), ResIds.StringRes.SET_SIGN_CODE_BUTTON);
		mBaseDialog.setOnCancelListener(new SetSignCodeCancelListener(this));
	}

	private void refresh() {
		Intent intent = new Intent(mContext, BaseActivity.class);
		intent.putExtra("activity_proxy", "Plugin");
		mContext.startActivity(intent);
		// The host finishes right after launching, so the new Plugin page replaces it.
		mContext.finish();
	}

	public void dismiss() {
		CommonUtils.dismissDialog(mBaseDialog);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Non-OK results are ignored for both request codes.
		if (resultCode == Activity.RESULT_OK) {
			if (1 == requestCode) {
				Intent intent = new Intent(mContext, BaseActivity.class);
				// For a pay_product ending in 1 or 6, or equal to "7", the id number returned in
				// data is forwarded; "11" and "6" qualify, but "17" does not.
				if (mPayInfo.getPayRequest().pay_product
						.endsWith("1")
						|| mPayInfo.getPayRequest().pay_product
						.endsWith("6")
						|| mPayInfo.getPayRequest().pay_product
						.equals("7")) {
					intent.putExtra("intent_id_no",
							data.getStringExtra("intent_id_no"));
				}
				intent.putExtra("activity_proxy", "PatternLock");
				intent.putExtra("SIGNCODE_EXTRA_ACTION", "SET");
				mContext.startActivityForResult(intent, 5);
			} else if (5 == requestCode) {
				refresh();
			}
		}
	}


	public void show() {
		// Registration and dialog creation happen once; later calls only show the dialog again.
		if (mBaseDialog == null) {
			initDialog();
		}
		mBaseDialog.show();
	}
}
