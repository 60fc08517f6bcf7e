package com.zendetro.taoqianmao.system.response;

/**
 * 返回数据基类: every reply carries code ("0000" is success) and msg.
 */
public class BaseResponse {

    private String code;

    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
