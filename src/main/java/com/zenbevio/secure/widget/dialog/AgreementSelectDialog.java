package com.zenbevio.secure.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.AgreementInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.util.CommonUtils;

import java.util.List;

/**
 * Lists a bank's agreements, and the order's repayment plan when it has one. An agreement opens on
 * the "Agreement" screen, the plan in RepaymentDetailDialog.
 */
public class AgreementSelectDialog implements DialogInterface.OnClickListener {
    private final Context mContext;
    private final PayRequest mPayRequest;
    private final List<AgreementInfo> mAgreements;
    private AlertDialog mDialog;

    public AgreementSelectDialog(Context context, PayInfo payInfo, List agreements) {
        mContext = context;
        mPayRequest = payInfo.getPayRequest();
        mAgreements = agreements;
    }

    public boolean hasItems() {
        return !mAgreements.isEmpty() || !CommonUtils.isEmpty(mPayRequest.repayment_plan);
    }

    public void show() {
        int count = mAgreements.size() + (CommonUtils.isEmpty(mPayRequest.repayment_plan) ? 0 : 1);
        String[] titles = new String[count];
        for (int i = 0; i < count; i++) {
            titles[i] = i < mAgreements.size() ? mAgreements.get(i).title : ResIds.StringRes.REPAYMENT_DETAIL_TITLE;
        }
        mDialog = new AlertDialog.Builder(mContext).setTitle(ResIds.StringRes.AGREEMENT_TITLE)
                .setItems(titles, this)
                .setNegativeButton(ResIds.StringRes.CANCEL_BUTTON, new AgreementSelectClickListener(this))
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which < mAgreements.size()) {
            Intent intent = new Intent(mContext, BaseActivity.class);
            intent.putExtra("activity_proxy", "Agreement");
            intent.putExtra("agreement_title", mAgreements.get(which).title);
            intent.putExtra("agreement_url", mAgreements.get(which).url);
            mContext.startActivity(intent);
        } else {
            new RepaymentDetailDialog(mContext, mPayRequest).show();
        }
    }
}
