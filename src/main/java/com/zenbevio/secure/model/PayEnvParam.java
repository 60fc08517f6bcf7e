/*
 * Holds one environment flag, whether to auto-get the auth code, which defaults to false.
 */
package com.zenbevio.secure.model;

public class PayEnvParam {
    private boolean isAutoGetAuthCode = false;

    public boolean isAutoGetAuthCode() {
        return isAutoGetAuthCode;
    }

    public void setAutoGetAuthCode(boolean autoGetAuthCode) {
        isAutoGetAuthCode = autoGetAuthCode;
    }
}
