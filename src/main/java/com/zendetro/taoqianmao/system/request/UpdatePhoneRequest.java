/*
 * Bundles the token pair, cusId, the received messageCode and the new mobile for a phone-change
 * request; every field is a nullable string that only the setters fill, and the action string is
 * passed to BaseRequest unchanged.
 */
package com.zendetro.taoqianmao.system.request;

public class UpdatePhoneRequest extends BaseRequest{

    private String appTokenKey;
    private String appTokenId;
    private String cusId;
    /**
     * Kept next to mobile, but nothing here ties the code to the number, so matching them is left
     * to whatever receives the request.
     */
    private String messageCode;
    private String mobile;

    public UpdatePhoneRequest(String action) {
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

    public String getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
