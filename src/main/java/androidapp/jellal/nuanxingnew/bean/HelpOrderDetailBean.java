/*
 * Maps the detail reply for one order. The body wraps a list of detail records, each with the text
 * fields for status, money and description, plus one long time for each step of the order's life.
 * A screen reads the status codes to decide which steps and buttons to show, and formats the times
 * it needs.
 */
package androidapp.jellal.nuanxingnew.bean;

import java.util.List;

/**
 * Details of one order; the body holds a list whose first entry is shown.
 */
public class HelpOrderDetailBean extends MyBeans {
    private BodyEntity body;

    public BodyEntity getBody() {
        return body;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public static class BodyEntity {
        /**
         * May be null or empty, so check the size before calling get(0), or the call throws.
         */
        private List<OrderListDetailsEntity> orderListDetails;

        public List<OrderListDetailsEntity> getOrderListDetails() {
            return orderListDetails;
        }

        public void setOrderListDetails(List<OrderListDetailsEntity> orderListDetails) {
            this.orderListDetails = orderListDetails;
        }

        /**
         * Status codes are text ("ORDERSTATU_001".."007", seekStatus "0"/"1"); the price is shown as
         * sent; times are epoch milliseconds, 0 when missing.
         */
        public static class OrderListDetailsEntity {
            /**
             * Kept as text, so compare it with equals rather than by parsing.
             */
            private String seekStatus;
            /**
             * The balance is text, like price; parse each value before comparing them, for example
             * deciding whether the balance covers the price.
             */
            private String balance;
            private String title;
            private String description;
            private String city;
            private String price;
            /**
             * Text codes are compared with equals, so a code with a changed case or spacing
             * matches no branch.
             */
            private String orderStatus;
            private String orderNumber;
            /**
             * Kept as text and shown or compared as sent; nothing here maps it to an enum.
             */
            private String payMode;
            /**
             * Order creation time. This and the following times are separate primitives, so a step
             * that was never reached keeps 0.
             */
            private long orderTime;
            private long stateTime;
            private long endTime;
            private long paymentTime;
            /**
             * Times for the steps after payment, each filled independently; a value above 0 shows
             * that step happened.
             */
            private long determineServiceTime;
            private long serviceCompletionTime;
            private long completionTime;
            /**
             * A cancelled order can carry a value here while the later completion times stay 0.
             */
            private long cancellationTime;

            public String getSeekStatus() {
                return seekStatus;
            }

            public void setSeekStatus(String seekStatus) {
                this.seekStatus = seekStatus;
            }

            public String getBalance() {
                return balance;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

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

            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
            }

            public String getPayMode() {
                return payMode;
            }

            public void setPayMode(String payMode) {
                this.payMode = payMode;
            }

            public long getOrderTime() {
                return orderTime;
            }

            public void setOrderTime(long orderTime) {
                this.orderTime = orderTime;
            }

            public long getStateTime() {
                return stateTime;
            }

            public void setStateTime(long stateTime) {
                this.stateTime = stateTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public long getPaymentTime() {
                return paymentTime;
            }

            public void setPaymentTime(long paymentTime) {
                this.paymentTime = paymentTime;
            }

            public long getDetermineServiceTime() {
                return determineServiceTime;
            }

            public void setDetermineServiceTime(long determineServiceTime) {
                this.determineServiceTime = determineServiceTime;
            }

            public long getServiceCompletionTime() {
                return serviceCompletionTime;
            }

            public void setServiceCompletionTime(long serviceCompletionTime) {
                this.serviceCompletionTime = serviceCompletionTime;
            }

            public long getCompletionTime() {
                return completionTime;
            }

            public void setCompletionTime(long completionTime) {
                this.completionTime = completionTime;
            }

            public long getCancellationTime() {
                return cancellationTime;
            }

            public void setCancellationTime(long cancellationTime) {
                this.cancellationTime = cancellationTime;
            }
        }
    }
}
