/*
 * Maps one page of the user's own orders. The body holds a list, and each item carries the order
 * id, the title, a status label, the order time, a portrait, the region fields and the price. The
 * order id is what a detail request needs next.
 */
package androidapp.jellal.nuanxingnew.bean;

import java.util.List;

/**
 * The user's own orders, one page of one status tab.
 */
public class HelpOrderBean extends MyBeans {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        /**
         * One page only; an empty or null list marks the end when a screen keeps loading further
         * pages.
         */
        private List<MySeekOrderListBean> mySeekOrderList;

        public List<MySeekOrderListBean> getMySeekOrderList() {
            return mySeekOrderList;
        }

        public void setMySeekOrderList(List<MySeekOrderListBean> mySeekOrderList) {
            this.mySeekOrderList = mySeekOrderList;
        }

        /**
         * The status is a Chinese label ("待接单", "服务中", ...); the order time is epoch milliseconds as text.
         */
        public static class MySeekOrderListBean {
            /**
             * Kept as text and sent back unchanged to fetch details or act on the order.
             */
            private String orderId;
            private String title;
            private String orderStatus;
            /**
             * Declared as a primitive long, so a missing value stays 0; check that it is above 0
             * before formatting it as a date.
             */
            private long orderTime;
            private String headPortrait;
            /**
             * Region strings are shown as sent, and either one may be null.
             */
            private String state;
            private String city;
            /**
             * The price is text; parse it before comparing or adding amounts.
             */
            private String price;

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public long getOrderTime() {
                return orderTime;
            }

            public void setOrderTime(long orderTime) {
                this.orderTime = orderTime;
            }

            public String getHeadPortrait() {
                return headPortrait;
            }

            public void setHeadPortrait(String headPortrait) {
                this.headPortrait = headPortrait;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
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
        }
    }
}
