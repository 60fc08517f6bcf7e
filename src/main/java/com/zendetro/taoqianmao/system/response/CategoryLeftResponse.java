/*
 * Holds a reply whose data is a list of FirstCategory entries, each with an id, cateName,
 * productSort and createTime; getData returns whatever list was stored, as is, so it may be null.
 */
package com.zendetro.taoqianmao.system.response;

import java.util.List;

public class CategoryLeftResponse extends BaseResponse{

    private List<FirstCategory> data;

    public List<FirstCategory> getData() {
        return data;
    }

    public void setData(List<FirstCategory> data) {
        this.data = data;
    }

    public static class FirstCategory{

        private long id;
        private String cateName;
        /**
         * An int kept as sent; this class does not sort the list by it.
         */
        private int productSort;
        /**
         * Kept as a string, not parsed into a date.
         */
        private String createTime;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getCateName() {
            return cateName;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }

        public int getProductSort() {
            return productSort;
        }

        public void setProductSort(int productSort) {
            this.productSort = productSort;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
