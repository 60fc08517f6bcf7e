/*
 * Carries a versionNumber for an update request; the action string goes to BaseRequest.
 */
package com.zendetro.taoqianmao.system.request;

public class UpdateRequest extends BaseRequest{

    private String versionNumber;

    public UpdateRequest(String action) {
        super(action);
    }

    public String getVersionNumber() {
        // Never returns null: an unset version reads back as "".
        return versionNumber==null?"":versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }
}
