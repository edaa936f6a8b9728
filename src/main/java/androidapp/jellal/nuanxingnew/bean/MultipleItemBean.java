/*
 * Maps the home-page order list. The body holds the orders, and each carries the id, the kind
 * flag, the title, the price, the issuer's certification and portrait, a photo, the issuer, a
 * distance and a start and end time. An adapter reads seekStatus to choose the card layout and
 * fills it from the other getters.
 */
package androidapp.jellal.nuanxingnew.bean;

import java.util.List;

/**
 * The home page's list of open orders, of two kinds (see OrderListBean.seekStatus).
 */
public class MultipleItemBean extends MyBeans {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * BodyBean has no toString, so body prints as a class name with a hash, while status uses
     * BaseBean.toString, giving for example status=BaseBean{respCode='10000', respMsg='ok'}; a
     * null status prints null.
     */
    @Override
    public String toString() {
        return "MultipleItemBean{" +
                "body=" + body +
                ", status=" + getStatus() +
                '}';
    }

    public static class BodyBean {
        /**
         * May be null or empty; an adapter given null must guard against it before counting items.
         */
        private List<OrderListBean> orderList;

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderListBean> orderList) {
            this.orderList = orderList;
        }

        /**
         * One home-list item: seekStatus "0" is shown as the emergency card (item2), anything else as the normal card (item1).
         */
        public static class OrderListBean {
            private String orderId;
            /**
             * Compared as text; any value other than the one checked for, including null, falls to
             * the default card.
             */
            private String seekStatus;
            /**
             * Spelled titel, so the JSON key and this field must match exactly for the value to
             * bind.
             */
            private String titel;
            /**
             * Price and distance arrive as text and are shown unchanged; parse them before any
             * sorting or arithmetic.
             */
            private String price;
            /**
             * Certification is text, like in ChoosePersonBean, so test it with equals.
             */
            private String certification;
            private String headPortrait;
            /**
             * A photo URL string; a null value means there is no image to load.
             */
            private String orderPhoto;
            private String issuer;
            private String distance;
            /**
             * Start and end are primitive longs, so a missing value is 0; format them only when
             * above 0.
             */
            private long startTime;
            private long endTime;

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getSeekStatus() {
                return seekStatus;
            }

            public void setSeekStatus(String seekStatus) {
                this.seekStatus = seekStatus;
            }

            public String getTitel() {
                return titel;
            }

            public void setTitel(String titel) {
                this.titel = titel;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getCertification() {
                return certification;
            }

            public void setCertification(String certification) {
                this.certification = certification;
            }

            public String getHeadPortrait() {
                return headPortrait;
            }

            public void setHeadPortrait(String headPortrait) {
                this.headPortrait = headPortrait;
            }

            public String getOrderPhoto() {
                return orderPhoto;
            }

            public void setOrderPhoto(String orderPhoto) {
                this.orderPhoto = orderPhoto;
            }

            public String getIssuer() {
                return issuer;
            }

            public void setIssuer(String issuer) {
                this.issuer = issuer;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }
        }
    }
}
