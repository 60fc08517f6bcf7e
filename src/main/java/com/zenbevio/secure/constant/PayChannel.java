package com.zenbevio.secure.constant;

/**
 * The channel an order is paid through, sent to the gateway as pay_chnl (chosen by pay_product).
 */
public enum PayChannel {
    PHONE_CHNL("10"),
    PAY_CHNL_REPAYMENT("16"),
    PAY_CHNL_FUND("17"),
    PAY_CHNL_EBANK("18");

    private final String value;

    PayChannel(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
