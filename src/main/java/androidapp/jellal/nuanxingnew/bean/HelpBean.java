/*
 * Data holder, extending MyBeans, with the same shape as ForHelpBean: one BodyBean holding a List
 * of OrderListBean, each with ten fields reached through getters and setters. The difference is
 * that OrderListBean here overrides toString, so printing the list from getOrderList shows every
 * entry's fields. The nested classes are static, so instances can be made without an outer
 * HelpBean.
 */
package androidapp.jellal.nuanxingnew.bean;

import java.util.List;

public class HelpBean extends MyBeans {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * BodyBean doesn't override toString, so printing it directly gives Object's default form;
     * print getOrderList() instead to see the entries.
     */
    public static class BodyBean {
        /**
         * Null until setOrderList runs; the getter returns this same reference, not a copy.
         */
        private List<OrderListBean> orderList;

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderListBean> orderList) {
            this.orderList = orderList;
        }

        public static class OrderListBean {

            @Override
            public String toString() {
                // createDate comes first and unquoted because it is a long; the nine String fields
                // are quoted, so a null one prints as 'null'. Example with only orderid "a1" set:
                // OrderListBean{createDate=0, messageStatus='null', ..., orderid='a1', ...}.
                return "OrderListBean{" +
                        "createDate=" + createDate +
                        ", messageStatus='" + messageStatus + '\'' +
                        ", seekHelpPeopleId='" + seekHelpPeopleId + '\'' +
                        ", messageCount='" + messageCount + '\'' +
                        ", helpPeople='" + helpPeople + '\'' +
                        ", orderid='" + orderid + '\'' +
                        ", helpPeopleId='" + helpPeopleId + '\'' +
                        ", messageId='" + messageId + '\'' +
                        ", readingState='" + readingState + '\'' +
                        ", seekHelpPeople='" + seekHelpPeople + '\'' +
                        '}';
            }

            /**
             * Declared after toString; field order has no effect on the printed order, which
             * toString fixes by hand.
             */
            private String messageStatus;
            private String seekHelpPeopleId;
            /**
             * messageCount is text; numeric use needs a parse such as Integer.parseInt, which
             * throws on non-digits.
             */
            private String messageCount;
            private String helpPeople;
            private String orderid;
            private String helpPeopleId;
            private String messageId;
            private String readingState;
            /**
             * createDate is the only primitive, so it reads 0 when never set rather than null.
             */
            private long createDate;
            private String seekHelpPeople;

            public String getMessageStatus() {
                return messageStatus;
            }

            public void setMessageStatus(String messageStatus) {
                this.messageStatus = messageStatus;
            }

            public String getSeekHelpPeopleId() {
                return seekHelpPeopleId;
            }

            public void setSeekHelpPeopleId(String seekHelpPeopleId) {
                this.seekHelpPeopleId = seekHelpPeopleId;
            }

            public String getMessageCount() {
                return messageCount;
            }

            public void setMessageCount(String messageCount) {
                this.messageCount = messageCount;
            }

            public String getHelpPeople() {
                return helpPeople;
            }

            public void setHelpPeople(String helpPeople) {
                this.helpPeople = helpPeople;
            }

            public String getOrderid() {
                return orderid;
            }

            public void setOrderid(String orderid) {
                this.orderid = orderid;
            }

            public String getHelpPeopleId() {
                return helpPeopleId;
            }

            public void setHelpPeopleId(String helpPeopleId) {
                this.helpPeopleId = helpPeopleId;
            }

            public String getMessageId() {
                return messageId;
            }

            public void setMessageId(String messageId) {
                this.messageId = messageId;
            }

            public String getReadingState() {
                return readingState;
            }

            public void setReadingState(String readingState) {
                this.readingState = readingState;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public String getSeekHelpPeople() {
                return seekHelpPeople;
            }

            public void setSeekHelpPeople(String seekHelpPeople) {
                this.seekHelpPeople = seekHelpPeople;
            }
        }
    }
}
