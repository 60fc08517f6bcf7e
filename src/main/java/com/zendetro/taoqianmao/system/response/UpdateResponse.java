/*
 * Holds an update reply: UpdateData carries a downUrl, an int needUpdate and the
 * updateVersionContent text. Nothing here decides anything from these values; they are only stored
 * and returned.
 */
package com.zendetro.taoqianmao.system.response;

public class UpdateResponse extends BaseResponse {

    private UpdateData data;

    public UpdateData getData() {
        return data;
    }

    public void setData(UpdateData data) {
        this.data = data;
    }

    public static class UpdateData {

        private String downUrl;
        /**
         * An int rather than a boolean, so it is 0 when not set; what each value means is left to
         * the caller.
         */
        private int needUpdate;
        private String updateVersionContent;

        public String getDownUrl() {
            return downUrl;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl;
        }

        public int getNeedUpdate() {
            return needUpdate;
        }

        public void setNeedUpdate(int needUpdate) {
            this.needUpdate = needUpdate;
        }

        public String getUpdateVersionContent() {
            return updateVersionContent;
        }

        public void setUpdateVersionContent(String updateVersionContent) {
            this.updateVersionContent = updateVersionContent;
        }
    }
}
