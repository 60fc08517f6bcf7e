package com.zendetro.taoqianmao.system.response;

import java.util.List;

/**
 * 二级、三级类目Response: the second-level categories of one first-level category, each with its
 * third-level categories in list.
 */
public class CategoryRightResponse extends BaseResponse {

    private List<SecondCategory> data;

    public List<SecondCategory> getData() {
        return data;
    }

    public static class SecondCategory {

        private long id;
        private String cateName;
        private List<Category> list;

        public long getId() {
            return id;
        }

        public String getCateName() {
            return cateName;
        }

        public List<Category> getList() {
            return list;
        }

        /**
         * 三级类目; imgUrl is the icon's path on the image host.
         */
        public static class Category {

            private long id;
            private String cateName;
            private String imgUrl;

            public long getId() {
                return id;
            }

            public String getCateName() {
                return cateName;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
