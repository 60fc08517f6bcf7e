package com.zenbevio.secure.proxy;

import com.zenbevio.secure.ui.ResIds;

/**
 * Signing the order's card for quick pay ("SignQuickCard", the products other than the
 * authorized-pay ones): the SignCard steps, under the quick-pay agreement.
 */
public class SignQuickCardProxy extends SignCardProxy {

    @Override
    protected String agreement() {
        return ResIds.StringRes.GENERAL_AGREEMENT;
    }
}
