/*
 * Carries the appTokenId, appTokenKey and cusId for a user information request, the same fields
 * UpdateNameRequest holds minus nickName; values stay null until set, and the action string goes
 * to BaseRequest.
 */
package com.zendetro.taoqianmao.system.request;

public class UserInfoRequest extends BaseRequest{

    private String appTokenKey;
    private String appTokenId;
    private String cusId;

    public UserInfoRequest(String action) {
        super(action);
    }

    public String getAppTokenKey() {
        return appTokenKey;
    }

    public void setAppTokenKey(String appTokenKey) {
        this.appTokenKey = appTokenKey;
    }

    public String getAppTokenId() {
        return appTokenId;
    }

    public void setAppTokenId(String appTokenId) {
        this.appTokenId = appTokenId;
    }

    public String getCusId() {
        return cusId;
    }

    public void setCusId(String cusId) {
        this.cusId = cusId;
    }
}
