package com.zendetro.taoqianmao.system.response;

/**
 * 认证状态Response: data is 1003 (certify), 1004 (buy a membership) or 1006 (home).
 */
public class AuthStatusResponse extends BaseResponse {

    private String data;

    public String getData() {
        return data;
    }
}
