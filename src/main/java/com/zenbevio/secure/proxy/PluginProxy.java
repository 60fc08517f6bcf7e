package com.zenbevio.secure.proxy;

import android.content.Intent;
import android.os.Bundle;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.util.PayInfoStore;
import com.zenbevio.secure.widget.dialog.PaySelectDialog;
import com.zenbevio.secure.widget.dialog.PaySelectSmsDialog;
import com.zenbevio.secure.widget.dialog.SetSignCodeDialog;

/**
 * The payment's first screen ("Plugin"): loads the session (the user, his bound cards and the
 * password mode) into BasicInfo, then opens the card dialog: PaySelectDialog for mod_passwd "1"
 * (pay at once) or "2"/"5" (pattern first), PaySelectSmsDialog for "0" (SMS code only). Without a
 * bound card the new-card screen ("PayMain") takes over; any other mode ends the payment with 1011.
 * A user who must first set his pattern (need_signcode "1") is asked to (SetSignCodeDialog). An
 * order in sign mode goes to the signing screen instead: "SignCard" for the authorized-pay
 * products (1, 6, 7), "SignQuickCard" for the others.
 */
public class PluginProxy extends ActivityProxy {
    PayInfo payInfo;
    private PaySelectDialog selectDialog;
    private PaySelectSmsDialog selectSmsDialog;
    private SetSignCodeDialog setSignCodeDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        payInfo = PayInfoStore.get(activity.callingPid);
        String proxy = null;
        if (payInfo.getPayRequest().isSignMode()) {
            proxy = payInfo.isAuthPayType() ? "SignCard" : "SignQuickCard";
        } else if ("8".equals(payInfo.getPayRequest().pay_product)) {
            // E-bank: paid on the bank's own page or app ("MobileBankProxy"), without a session.
            proxy = "MobileBankProxy";
        }
        if (proxy != null) {
            Intent intent = new Intent(activity, BaseActivity.class);
            intent.putExtra("activity_proxy", proxy);
            startActivity(intent);
            activity.finish();
            return;
        }
        new UserInitTask(this).executeTask(new String[0]);
    }

    final void onBasicInfo(BasicInfo basicInfo) {
        payInfo.setBasicInfo(basicInfo);
        String mod = basicInfo.mod_passwd;
        if (basicInfo.bindcards.isEmpty()) {
            Intent intent = new Intent(activity, BaseActivity.class);
            intent.putExtra("activity_proxy", "PayMain");
            startActivity(intent);
            activity.finish();
        } else if ("1".equals(basicInfo.need_signcode)) {
            setSignCodeDialog = new SetSignCodeDialog(activity, payInfo);
            setSignCodeDialog.show();
        } else if ("1".equals(mod) || "2".equals(mod) || "5".equals(mod)) {
            selectDialog = new PaySelectDialog(activity, payInfo);
            selectDialog.show();
        } else if ("0".equals(mod)) {
            selectSmsDialog = new PaySelectSmsDialog(activity, payInfo);
            selectSmsDialog.show();
        } else {
            payInfo.setPayResult(new PayResult(PayResult.PAY_SYSTEM_EXCEPTION_MODE_PWD));
        }
    }

    @Override
    public void onResume() {
        if (selectDialog != null) {
            selectDialog.onResume();
        }
        if (selectSmsDialog != null) {
            selectSmsDialog.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (selectDialog != null) {
            selectDialog.dismiss();
        }
        if (selectSmsDialog != null) {
            selectSmsDialog.dismiss();
        }
        if (setSignCodeDialog != null) {
            setSignCodeDialog.dismiss();
        }
    }
}
