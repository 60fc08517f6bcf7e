package com.zendetro.taoqianmao.system.response;

import java.util.List;

/**
 * 我的收藏Response: the products the customer collected, each with its seller.
 */
public class CollectionProductResponse extends BaseResponse {

    private List<CollectionProduct> data;

    public List<CollectionProduct> getData() {
        return data;
    }

    /**
     * images holds the picture names separated by commas; each, like userImage, is a path under oss_url.
     */
    public static class CollectionProduct {

        private long productId;
        private String productName;
        private double price;
        private String images;
        private String oss_url;
        private String nickName;
        private String userImage;

        public long getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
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

        public String getNickName() {
            return nickName;
        }

        public String getUserImage() {
            return userImage;
        }
    }
}
