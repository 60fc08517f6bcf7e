package com.zenbevio.secure.ui;

import android.content.Context;

/**
 * The SMS code dialog's content when a card is signed: no amount.
 */
public class SignSmsLayout extends PaySmsLayout {

    public SignSmsLayout(Context context) {
        super(context, false);
    }
}
