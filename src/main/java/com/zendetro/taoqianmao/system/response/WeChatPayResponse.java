package com.zendetro.taoqianmao.system.response;

/**
 * 微信统一下单Response: the fields of the WeChat pay request, named as WeChat names them.
 */
public class WeChatPayResponse extends BaseResponse {

    private WeChatPayInfo data;

    public WeChatPayInfo getData() {
        return data;
    }

    public static class WeChatPayInfo {

        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
