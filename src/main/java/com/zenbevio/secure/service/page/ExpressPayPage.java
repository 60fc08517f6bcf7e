package com.zenbevio.secure.service.page;

import android.content.Context;

/**
 * The bank of pay type 01050000, paid in its app.
 */
public class ExpressPayPage extends BankAppPayPage {

    public ExpressPayPage(Context context, String payType) {
        super(context, payType);
    }
}
