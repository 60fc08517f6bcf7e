package com.zendetro.taoqianmao.system.response;

/**
 * 宝贝详情Response: one product, whether the customer collected it, and its seller's avatar and address.
 */
public class ProductDetailResponse extends BaseResponse {

    private ProductDetail data;

    public ProductDetail getData() {
        return data;
    }

    /**
     * images holds the picture names separated by commas; each, like userImage, is a path on the image host.
     */
    public static class ProductDetail {

        private String productName;
        private double price;
        private String content;
        private boolean isCollect;
        private String userAddress;
        private String userImage;
        private String images;

        public String getProductName() {
            return productName;
        }

        public double getPrice() {
            return price;
        }

        public String getContent() {
            return content;
        }

        public boolean isIsCollect() {
            return isCollect;
        }

        public String getUserAddress() {
            return userAddress;
        }

        public String getUserImage() {
            return userImage;
        }

        public String getImages() {
            return images;
        }
    }
}
