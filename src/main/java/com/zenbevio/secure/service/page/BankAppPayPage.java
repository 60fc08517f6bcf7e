package com.zenbevio.secure.service.page;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenbevio.secure.service.BasePayPage;

import org.json.JSONObject;

/**
 * A bank paid in its own app: the bank page is handed to the phone to open, and the bank's app
 * comes back into PayReturnActivity or PayReturnCMBActivity, which MobileBankProxy reads.
 */
abstract class BankAppPayPage extends BasePayPage {

    BankAppPayPage(Context context, String payType) {
        super(context, payType);
    }

    @Override
    public boolean isAppMode() {
        return true;
    }

    @Override
    public void onGatewayReady(JSONObject request, String gatewayUrl, JSONObject payload) {
        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(gatewayUrl)));
    }
}
