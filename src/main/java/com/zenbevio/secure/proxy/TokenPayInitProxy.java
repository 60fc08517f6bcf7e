package com.zenbevio.secure.proxy;

import android.os.Bundle;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.RequestBeans.TokenPayRequest;
import com.zenbevio.secure.model.TokenSignInitDomain;
import com.zenbevio.secure.util.PayInfoStore;
import com.zenbevio.secure.widget.dialog.PaySmsDialogPreCard;

/**
 * The token payment's first screen ("TokenPayInitProxy", pay_mode "tokensign"): the token init
 * names the user and the card the token stands for, the apply sends the SMS code to the card's
 * phone, then PaySmsDialogPreCard takes the code and verifies it (and sends it again). In sign
 * mode the same steps sign the card (TokenSignInitTask, TokenSignApplyTask) instead of paying.
 * A failed init or first apply ends the payment with the gateway's answer.
 */
public class TokenPayInitProxy extends ActivityProxy {
    PayInfo payInfo;
    private BankCard payCard;
    private PaySmsDialogPreCard smsDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        payInfo = PayInfoStore.get(activity.callingPid);
        TokenPayRequest request = (TokenPayRequest) payInfo.getPayRequest();
        if (request.isSignMode()) {
            new TokenSignInitCallback(this, request).executeTask(new String[0]);
        } else {
            new TokenPayInitCallback(this, request).executeTask(new String[0]);
        }
    }

    final void onTokenInit(TokenSignInitDomain domain) {
        BasicInfo info = new BasicInfo();
        info.oid_userno = domain.getOid_userno();
        info.user_login = domain.getUser_login();
        info.name_trader = domain.getName_trader();
        info.service_phone = domain.getService_phone();
        payInfo.setBasicInfo(info);
        payCard = domain.getPayCard();
        payCard.cardno = domain.getCard_no();
        if (payInfo.getPayRequest().isSignMode()) {
            new TokenSignApplyCallback(this).executeTask(new String[0]);
        } else {
            new TokenPayApplyCallback(this).executeTask(new String[0]);
        }
    }

    final void onSmsSent() {
        smsDialog = new PaySmsDialogPreCard(activity, payInfo, payCard, "", "");
        smsDialog.show();
    }

    @Override
    public void onDestroy() {
        if (smsDialog != null) {
            smsDialog.dismiss();
        }
    }
}
