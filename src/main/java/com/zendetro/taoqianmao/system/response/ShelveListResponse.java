package com.zendetro.taoqianmao.system.response;

import java.io.Serializable;
import java.util.List;

/**
 * 我发布的商品Response: the user's products on the shelf or off it, as asked.
 */
public class ShelveListResponse extends BaseResponse {

    private List<ShelveListProduct> data;

    public List<ShelveListProduct> getData() {
        return data;
    }

    /**
     * One product of the user. Serializable, because the edit screen gets it as an extra. images holds
     * the picture names separated by commas, each a path under oss_url.
     */
    public static class ShelveListProduct implements Serializable {

        private long productId;
        private String productName;
        private String content;
        private String cateName;
        private String cateId;
        private double price;
        private String images;
        private String oss_url;

        public long getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getContent() {
            return content;
        }

        public String getCateName() {
            return cateName;
        }

        public String getCateId() {
            return cateId;
        }

        public double getPrice() {
            return price;
        }

        public String getImages() {
            return images;
        }

        public String getOss_url() {
            return oss_url;
        }
    }
}
