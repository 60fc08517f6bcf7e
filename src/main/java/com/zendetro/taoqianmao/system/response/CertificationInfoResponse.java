package com.zendetro.taoqianmao.system.response;

/**
 * 实名认证信息Response: what authAdd stored for the customer (data is null when nothing is stored).
 */
public class CertificationInfoResponse extends BaseResponse {

    private CertificationInfo data;

    public CertificationInfo getData() {
        return data;
    }

    public static class CertificationInfo {

        private String name;
        private String idCard;
        private String zhimaScore;
        private String address;

        public String getName() {
            return name;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getZhimaScore() {
            return zhimaScore;
        }

        public String getAddress() {
            return address;
        }
    }
}
