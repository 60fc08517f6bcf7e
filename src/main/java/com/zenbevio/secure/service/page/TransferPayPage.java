package com.zenbevio.secure.service.page;

import android.content.Context;

/**
 * The bank of pay type 03080000, paid in its app.
 */
public class TransferPayPage extends BankAppPayPage {

    public TransferPayPage(Context context, String payType) {
        super(context, payType);
    }
}
