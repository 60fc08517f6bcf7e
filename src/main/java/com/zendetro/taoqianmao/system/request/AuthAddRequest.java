package com.zendetro.taoqianmao.system.request;

/**
 * 实名认证提交request: the token pair and cusId with the name, ID number, sesame score and address.
 */
public class AuthAddRequest extends BaseRequest {

    private String appTokenKey;
    private String appTokenId;
    private String cusId;
    private String name;
    private String idCard;
    private String zhimaScore;
    private String address;

    public AuthAddRequest(String service) {
        super(service);
    }

    public void setAppTokenKey(String appTokenKey) {
        this.appTokenKey = appTokenKey;
    }

    public void setAppTokenId(String appTokenId) {
        this.appTokenId = appTokenId;
    }

    public void setCusId(String cusId) {
        this.cusId = cusId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setZhimaScore(String zhimaScore) {
        this.zhimaScore = zhimaScore;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
