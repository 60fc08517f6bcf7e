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
    /** The bank page of an order (pay_type, page_mode APP or WAP): payload.gateway_url. */
    TRANS_GATEWAY_PAGE("gateway/page"),
    /** The bank and card type of a card number (card_no). */
    TRANS_CARD_BIN("card/bin"),
    /** The banks new cards may come from (banks). */
    TRANS_BANK_SUPPORT("bank/support"),
    /** Unbinds a bound card (no_agree). */
    TRANS_CARD_UNBIND("card/unbind"),
    /** Without verify_code sends an SMS code to bind_mob for the card (no_agree), with it makes that its phone. */
    TRANS_SMS_AUTH("sms/auth"),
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
