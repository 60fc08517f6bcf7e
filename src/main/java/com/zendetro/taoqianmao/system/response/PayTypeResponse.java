package com.zendetro.taoqianmao.system.response;

import com.google.gson.annotations.SerializedName;

public class PayTypeResponse extends BaseResponse{

    private PayTypeInfo data;

    public PayTypeInfo getData() {
        return data;
    }

    public void setData(PayTypeInfo data) {
        this.data = data;
    }

    /**
     * Lists which payment channels the server offers. Every flag is a primitive boolean, so a key
     * missing from the JSON reads as false.
     */
    public static class PayTypeInfo{

        // "default" is a Java keyword, so the JSON key is mapped onto defaultX
        @SerializedName("default")
        private String defaultX;
        private boolean llianPay;
        private boolean alipay;
        /**
         * These names keep their underscores to match the JSON keys. Renaming a field changes the
         * key it is read from unless it gets a SerializedName annotation like defaultX.
         */
        private boolean alipay_H5;
        private boolean wechat_H5;

        public boolean isWechat_H5() {
            return wechat_H5;
        }

        public void setWechat_H5(boolean wechat_H5) {
            this.wechat_H5 = wechat_H5;
        }

        public String getDefaultX() {
            return defaultX;
        }

        public void setDefaultX(String defaultX) {
            this.defaultX = defaultX;
        }

        public boolean isAlipay() {
            return alipay;
        }

        public void setAlipay(boolean alipay) {
            this.alipay = alipay;
        }

        public boolean isLlianPay() {
            return llianPay;
        }

        public void setLlianPay(boolean llianPay) {
            this.llianPay = llianPay;
        }

        public boolean isAlipay_H5() {
            return alipay_H5;
        }

        public void setAlipay_H5(boolean alipay_H5) {
            this.alipay_H5 = alipay_H5;
        }
    }
}
