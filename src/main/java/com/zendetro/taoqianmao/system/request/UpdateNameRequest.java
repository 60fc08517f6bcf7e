/*
 * Carries the fields for a request that changes a customer's nickName: the appTokenId and
 * appTokenKey pair, the cusId and the new nickName, each a plain string read and written through
 * getters and setters.
 */
package com.zendetro.taoqianmao.system.request;

public class UpdateNameRequest extends BaseRequest{

    private String appTokenKey;
    private String appTokenId;
    private String cusId;
    private String nickName;

    /**
     * The action string is handed unchanged to BaseRequest; nothing here checks that any field is
     * set, so each stays null until its setter runs.
     */
    public UpdateNameRequest(String action) {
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
