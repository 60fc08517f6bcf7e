/*
 * Holds the appTokenId, appTokenKey and mobile number for a request tied to a phone code, with no
 * checks on any value; the action string goes straight to BaseRequest.
 */
package com.zendetro.taoqianmao.system.request;

public class UpdatePhoneCodeRequest extends BaseRequest{

    private String appTokenKey;

    private String appTokenId;

    /**
     * Stored exactly as given; no format check happens here.
     */
    private String mobile;

    public UpdatePhoneCodeRequest(String action) {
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
