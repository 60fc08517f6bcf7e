package com.zenbevio.secure.trans;

/**
 * The gateway's transactions, each sent to its own path under Constants.GATEWAY_URL.
 */
public enum TransType {
    /** The session: the user, his bound cards and the password mode (fills BasicInfo). */
    TRANS_USER_INIT("user/init"),
    /** Bound-card pay: without verify_code it sends the SMS code, with it it pays. */
    TRANS_CARD_PAY("card/pay"),
    /** The agreements of a bank (bank_code). */
    TRANS_AGREEMENT_QUERY("agreement/query"),
    TRANS_TOKEN_PAY_INIT("token/pay/init"),
    TRANS_TOKEN_PAY_APPLY("token/pay/apply"),
    TRANS_TOKEN_PAY_VERIFY("token/pay/verify"),
    TRANS_TOKEN_SIGN_INIT("token/sign/init"),
    TRANS_TOKEN_SIGN_APPLY("token/sign/apply"),
    TRANS_TOKEN_SIGN_VERIFY("token/sign/verify"),
    TRANS_SIGNSPASSWD_VERIFY("signs/verify");

    private final String path;

    TransType(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
