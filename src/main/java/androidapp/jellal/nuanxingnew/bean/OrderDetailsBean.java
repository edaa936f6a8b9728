/*
 * Holds one order-detail reply: the fields inherited from MyBeans plus a body whose single
 * OrderInfo carries the order's title, description, city, price, photo and time span, together
 * with the publisher's id, name, portrait, verification flag and phone. The three classes only
 * store values through getters and setters. Nothing here checks, converts or defaults them, so a
 * field missing from the reply stays null, or 0 for the two long times. A caller walks
 * getBody().getOrderInfo() and must test each step for null.
 */
package androidapp.jellal.nuanxingnew.bean;

/**
 * One order as the home list's detail screen shows it (taskType 32): the order and its publisher.
 */
public class OrderDetailsBean extends MyBeans {
    /**
     * Stays null until setBody runs, so a reply without a body yields null here rather than an
     * empty BodyBean.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private OrderInfo orderInfo;

        public OrderInfo getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(OrderInfo orderInfo) {
            this.orderInfo = orderInfo;
        }

        /**
         * Times are in milliseconds; certification "1" means the publisher is verified.
         */
        public static class OrderInfo {
            private String title;
            private String description;
            private String city;
            /**
             * Kept as text, so a caller that sums or compares prices must parse it first; "12.50"
             * and "12.5" are different strings.
             */
            private String price;
            private String orderPhoto;
            /**
             * Primitive longs default to 0, so an absent start or end time reads as 0 rather than
             * null.
             */
            private long startTime;
            private long endTime;
            private String issuerId;
            private String issuer;
            private String headPortrait;
            /**
             * A String, not a boolean: test it with "1".equals(getCertification()), which gives
             * false for null or any other text.
             */
            private String certification;
            /**
             * Text keeps a leading zero or plus sign that a number type would drop.
             */
            private String phone;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getOrderPhoto() {
                return orderPhoto;
            }

            public void setOrderPhoto(String orderPhoto) {
                this.orderPhoto = orderPhoto;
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

            public String getIssuerId() {
                return issuerId;
            }

            public void setIssuerId(String issuerId) {
                this.issuerId = issuerId;
            }

            public String getIssuer() {
                return issuer;
            }

            public void setIssuer(String issuer) {
                this.issuer = issuer;
            }

            public String getHeadPortrait() {
                return headPortrait;
            }

            public void setHeadPortrait(String headPortrait) {
                this.headPortrait = headPortrait;
            }

            public String getCertification() {
                return certification;
            }

            public void setCertification(String certification) {
                this.certification = certification;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }
}
