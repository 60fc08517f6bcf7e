package com.zendetro.taoqianmao.system.response;

/**
 * 联系卖家Response: the seller of a product and the number to reach them on.
 */
public class ContactSellerResponse extends BaseResponse {

    private SellerInfo data;

    public SellerInfo getData() {
        return data;
    }

    public static class SellerInfo {

        private String nickName;
        private String mobile;

        public String getNickName() {
            return nickName;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
