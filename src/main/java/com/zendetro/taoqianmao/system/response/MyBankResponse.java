package com.zendetro.taoqianmao.system.response;

import java.util.List;

/**
 * 我的银行卡Response: the customer's cards, each with its bank's name and code.
 */
public class MyBankResponse extends BaseResponse {

    private BankListInfo data;

    public BankListInfo getData() {
        return data;
    }

    public static class BankListInfo {

        private List<BankInfo> bankList;

        public List<BankInfo> getBankList() {
            return bankList;
        }

        public static class BankInfo {

            private long id;
            private String cusId;
            private String bankName;
            private String bankAccount;
            private String bankCode;

            public long getId() {
                return id;
            }

            public String getCusId() {
                return cusId;
            }

            public String getBankName() {
                return bankName;
            }

            public String getBankAccount() {
                return bankAccount;
            }

            public String getBankCode() {
                return bankCode;
            }
        }
    }
}
