package com.zendetro.taoqianmao.system.request;

/**
 * Request body for changing the customer's sex ("男" or "女"), with the token pair and cusId.
 */
public class UpdateSexRequest extends BaseRequest {

    private String appTokenKey;
    private String appTokenId;
    private String cusId;
    private String sex;

    public UpdateSexRequest(String action) {
        super(action);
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

    public void setSex(String sex) {
        this.sex = sex;
    }
}
