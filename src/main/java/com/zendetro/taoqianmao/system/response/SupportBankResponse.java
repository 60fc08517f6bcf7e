package com.zendetro.taoqianmao.system.response;

import java.util.List;

/**
 * 支持的银行Response: the banks a card can be added for.
 */
public class SupportBankResponse extends BaseResponse {

    private List<BankInfo> data;

    public List<BankInfo> getData() {
        return data;
    }

    public static class BankInfo {

        private long id;
        private String bankName;

        public long getId() {
            return id;
        }

        public String getBankName() {
            return bankName;
        }
    }
}
