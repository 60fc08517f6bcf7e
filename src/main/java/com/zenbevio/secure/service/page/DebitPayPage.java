package com.zenbevio.secure.service.page;

import android.content.Context;

/**
 * The bank of pay type 01030000, paid in its app.
 */
public class DebitPayPage extends BankAppPayPage {

    public DebitPayPage(Context context, String payType) {
        super(context, payType);
    }
}
