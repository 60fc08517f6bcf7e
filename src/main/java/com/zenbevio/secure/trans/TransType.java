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
    /** Signing the order's card without a token: names the card and sends the SMS code; answers a token. */
    TRANS_SIGN_CARD_INIT("sign/card/init"),
    /** Checks the sign SMS code (verify_code, token); answers sign_notify. */
    TRANS_SIGN_CARD_VERIFY("sign/card/verify"),
    /** Proves the user owns his bound card by its full number (card_no); answers the holder's id_no. */
    TRANS_BIND_CARD("card/bind"),
    /** Sets the user's pattern sign code (signs, with id_no for the authorized-pay products). */
    TRANS_SIGNSPASSWD_SET("signs/set"),
    TRANS_SIGNSPASSWD_VERIFY("signs/verify");

    private final String path;

    TransType(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
