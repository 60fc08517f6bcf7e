package com.zenbevio.secure.proxy;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.activity.PayReturnActivity;
import com.zenbevio.secure.activity.PayReturnCMBActivity;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.service.BasePayPage;
import com.zenbevio.secure.service.PayPageFactory;
import com.zenbevio.secure.service.PayResultCallback;
import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.ui.ViewBuilder;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.util.PayInfoStore;
import com.zenbevio.secure.widget.TitleView;

import java.util.Locale;

/**
 * E-bank pay (pay_product "8", "MobileBankProxy"): the page of the order's bank (bank_code, the pay
 * type of PayPageFactory) asks the gateway for the bank page and shows it here or hands it to the
 * bank's app. The page's return to return_url ends the payment with its code (LE0002); a return from
 * the bank's app (what PayReturnActivity / PayReturnCMBActivity keep) is read on coming back: its
 * result=cancel is LE0001, result=fail LE1001, anything else LE0003. No bank_code is LE0012, a bank
 * without a page LE0011.
 */
public class MobileBankProxy extends ActivityProxy implements PayResultCallback {
    private PayInfo payInfo;
    private BasePayPage page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        payInfo = PayInfoStore.get(activity.callingPid);
        PayRequest request = payInfo.getPayRequest();
        if (CommonUtils.isEmpty(request.bank_code)) {
            payInfo.setPayResult(new PayResult(String.format(Locale.getDefault(),
                    PayResult.PAY_EBANK_PARAM_INVALID, "bank_code")));
            return;
        }
        page = (BasePayPage) PayPageFactory.create(activity, request.bank_code);
        if (page == null) {
            payInfo.setPayResult(new PayResult(PayResult.PAY_EBANK_BANK_NOTSUPPORT));
            return;
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setId(ResIds.ViewIds.PAY_PAGE);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(new TitleView(activity));
        TextView hint = ViewBuilder.text(activity, ResIds.ViewIds.PAGE_TEXT);
        hint.setText(page.isAppMode() ? ResIds.StringRes.BANK_APP_HINT : ResIds.StringRes.BANK_PAGE_HINT);
        layout.addView(hint);
        setContentView(layout);
        page.setResultCallback(this);
        PayReturnActivity.ccbParam = null;
        PayReturnActivity.bankAbcParam = null;
        PayReturnActivity.returnData = null;
        PayReturnCMBActivity.returnData = null;
        page.startPay();
    }

    @Override
    public void onResume() {
        String data = PayReturnActivity.ccbParam != null ? PayReturnActivity.ccbParam
                : PayReturnActivity.bankAbcParam != null ? PayReturnActivity.bankAbcParam
                : PayReturnActivity.returnData != null ? PayReturnActivity.returnData
                : PayReturnCMBActivity.returnData;
        if (page != null && data != null) {
            if (data.contains("result=cancel")) {
                onResult(new PayResult(PayResult.PAY_EBANK_USER_CANCEL));
            } else if (data.contains("result=fail")) {
                onResult(new PayResult(PayResult.PAY_EBANK_FAILURE));
            } else {
                onResult(new PayResult(PayResult.PAY_EBANK_ALLREDAY_APPPAYED));
            }
        }
    }

    @Override
    public void onResult(PayResult result) {
        payInfo.setPayResult(result);
    }

    @Override
    public void onDestroy() {
        if (page != null) {
            page.release();
        }
    }
}
