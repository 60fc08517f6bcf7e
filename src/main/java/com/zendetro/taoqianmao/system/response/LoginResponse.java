package com.zendetro.taoqianmao.system.response;

/**
 * 登录或者注册Response
 */
public class LoginResponse extends BaseResponse {

    private LoginData data;

    public LoginData getData() {
        return data;
    }

    public static class LoginData {

        private long cusId;
        private String mobile;
        private String appTokenId;
        private String appTokenKey;

        public long getCusId() {
            return cusId;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAppTokenId() {
            return appTokenId;
        }

        public String getAppTokenKey() {
            return appTokenKey;
        }
    }
}
