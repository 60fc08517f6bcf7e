/*
 * Holds a payment reply whose data is a PayResult with two strings, result and payNo; neither is
 * parsed or checked here, and data stays null until set.
 */
package com.zendetro.taoqianmao.system.response;

public class PayResultResponse extends BaseResponse{

    private PayResult data;

    public PayResult getData() {
        return data;
    }

    public void setData(PayResult data) {
        this.data = data;
    }

    public static class PayResult{

        /**
         * Kept as raw text; comparing it is left to the caller.
         */
        private String result;
        private String payNo;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getPayNo() {
            return payNo;
        }

        public void setPayNo(String payNo) {
            this.payNo = payNo;
        }
    }
}
