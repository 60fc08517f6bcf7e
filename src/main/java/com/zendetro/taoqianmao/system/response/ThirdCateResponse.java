package com.zendetro.taoqianmao.system.response;

import java.util.List;

/**
 * 三级类目Response: the third-level categories under the category asked for, each in pcf.
 */
public class ThirdCateResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private PcfBean pcf;

        public PcfBean getPcf() {
            return pcf;
        }

        /**
         * One third-level category: its id is what a product is published under.
         */
        public static class PcfBean {

            private long id;
            private String cateName;

            public long getId() {
                return id;
            }

            public String getCateName() {
                return cateName;
            }
        }
    }
}
