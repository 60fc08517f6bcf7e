package com.zendetro.taoqianmao.system.response;

/**
 * 用户信息Response: the customer's nickname, sex, bound mobile and avatar path (relative to the image host).
 */
public class UserInfoResponse extends BaseResponse {

    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public static class UserInfo {

        private String nickName;
        private String sex;
        private String cusMobile;
        private String image;

        public String getNickName() {
            return nickName;
        }

        public String getSex() {
            return sex;
        }

        public String getCusMobile() {
            return cusMobile;
        }

        public String getImage() {
            return image;
        }
    }
}
