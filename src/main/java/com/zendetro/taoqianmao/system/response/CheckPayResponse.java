package com.zendetro.taoqianmao.system.response;

/**
 * 缴费结果查询Response: data is the payment status, "3" when paid.
 */
public class CheckPayResponse extends BaseResponse {

    private String data;

    public String getData() {
        return data;
    }
}
