package com.zendetro.taoqianmao.system.response;

import java.util.List;

/**
 * 商品列表Response: one page of products (home, nearby, a category's list, a search).
 */
public class RecommendResponse extends BaseResponse {

    private List<ProductItem> data;

    public List<ProductItem> getData() {
        return data;
    }

    /**
     * One product with its seller. images holds the picture names separated by commas; each, like
     * userImage, is a path under oss_url.
     */
    public static class ProductItem {

        private long productId;
        private String productName;
        private double price;
        private String images;
        private String oss_url;
        private String nickName;
        private String userImage;
        private String userAddress;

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

        public String getUserAddress() {
            return userAddress;
        }
    }
}
