/*
 * Holds a reply whose data is a CardInfo with one bean per card tier: silver, golden and black.
 * The three bean classes have the same fields, a promotionPrice as a double and checkCount and
 * publishCount as ints, but are separate types, so a method written for one tier does not accept
 * another. CardInfo only groups them, and any of its three references is null until set.
 */
package com.zendetro.taoqianmao.system.response;

import java.io.Serializable;

public class MemberCardInfoResponse extends BaseResponse{

    private CardInfo data;

    public CardInfo getData() {
        return data;
    }

    public void setData(CardInfo data) {
        this.data = data;
    }

    /**
     * CardInfo does not implement Serializable while each tier bean does, so a single tier can be
     * written with Java serialization but the whole CardInfo cannot.
     */
    public static class CardInfo{

        private SilverCardBean silverCard;
        private GoldenCardBean goldenCard;
        private BlackCardBean blackCard;

        public SilverCardBean getSilverCard() {
            return silverCard;
        }

        public void setSilverCard(SilverCardBean silverCard) {
            this.silverCard = silverCard;
        }

        public GoldenCardBean getGoldenCard() {
            return goldenCard;
        }

        public void setGoldenCard(GoldenCardBean goldenCard) {
            this.goldenCard = goldenCard;
        }

        public BlackCardBean getBlackCard() {
            return blackCard;
        }

        public void setBlackCard(BlackCardBean blackCard) {
            this.blackCard = blackCard;
        }

        /**
         * A double does not hold values such as 0.1 exactly, so sums of prices can show long tails
         * like 0.30000000000000004.
         */
        public static class SilverCardBean implements Serializable {

            private double promotionPrice;
            /**
             * These counts are ints and start at 0 when not set, so a missing value cannot be told
             * apart from a real zero.
             */
            private int checkCount;
            private int publishCount;

            public double getPromotionPrice() {
                return promotionPrice;
            }

            public void setPromotionPrice(double promotionPrice) {
                this.promotionPrice = promotionPrice;
            }

            public int getCheckCount() {
                return checkCount;
            }

            public void setCheckCount(int checkCount) {
                this.checkCount = checkCount;
            }

            public int getPublishCount() {
                return publishCount;
            }

            public void setPublishCount(int publishCount) {
                this.publishCount = publishCount;
            }
        }

        /**
         * Same fields as SilverCardBean; a change to one tier's shape is not carried over to the
         * others.
         */
        public static class GoldenCardBean implements Serializable {

            private double promotionPrice;
            private int checkCount;
            private int publishCount;

            public double getPromotionPrice() {
                return promotionPrice;
            }

            public void setPromotionPrice(double promotionPrice) {
                this.promotionPrice = promotionPrice;
            }

            public int getCheckCount() {
                return checkCount;
            }

            public void setCheckCount(int checkCount) {
                this.checkCount = checkCount;
            }

            public int getPublishCount() {
                return publishCount;
            }

            public void setPublishCount(int publishCount) {
                this.publishCount = publishCount;
            }
        }

        /**
         * Same shape again as the silver and golden beans, kept as its own class.
         */
        public static class BlackCardBean implements Serializable {

            private double promotionPrice;
            private int checkCount;
            private int publishCount;

            public double getPromotionPrice() {
                return promotionPrice;
            }

            public void setPromotionPrice(double promotionPrice) {
                this.promotionPrice = promotionPrice;
            }

            public int getCheckCount() {
                return checkCount;
            }

            public void setCheckCount(int checkCount) {
                this.checkCount = checkCount;
            }

            public int getPublishCount() {
                return publishCount;
            }

            public void setPublishCount(int publishCount) {
                this.publishCount = publishCount;
            }
        }
    }
}
