package com.zendetro.taoqianmao.system.response;

/**
 * 支付宝下单Response: data is the order string handed to the Alipay SDK.
 */
public class AliPayResponse extends BaseResponse {

    private String data;

    public String getData() {
        return data;
    }
}
