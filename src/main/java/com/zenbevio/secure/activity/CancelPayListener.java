/*
 * Handles one button of the dialog from BaseActivity.showCancelDialog: it dismisses the activity's
 * current dialog and records a cancellation PayResult with ret_code 1006 in the PayInfo captured
 * when the dialog was shown.
 */
package com.zenbevio.secure.activity;

import android.view.View;

import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayResult;

//显示Dialog时，点击确认取消支付
class CancelPayListener implements View.OnClickListener{
    final BaseActivity activity;

    final PayInfo info;

    CancelPayListener(BaseActivity activity, PayInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.dismissDialog(this.activity.dialog);
        // info is null when no PayInfo existed for the pid; in that case only the dialog closes.
        if (this.info != null){
            this.info.setPayResult(new PayResult(
                    "{'ret_code':'1006','ret_msg':'\u7528\u6237\u4e2d\u9014\u53d6\u6d88\u652f\u4ed8\u64cd\u4f5c'}"));
        }
    }
}
