/*
 * Data holder, extending MyBeans, for a list of order entries: ForHelpBean holds one BodyBean,
 * BodyBean holds a List of OrderListBean, and each OrderListBean carries ten fields through plain
 * getters and setters. The nested types are static, so they can be created without an outer
 * instance. The field set matches HelpBean's OrderListBean, but BodyBean and OrderListBean here
 * don't override toString, so printing them gives Object's class-name-and-hash form.
 */
package androidapp.jellal.nuanxingnew.bean;

import java.util.List;

public class ForHelpBean extends MyBeans {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        /**
         * Null until setOrderList is called; getOrderList hands back this same list reference, so
         * changes a caller makes to it show up here.
         */
        private List<OrderListBean> orderList;

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderListBean> orderList) {
            this.orderList = orderList;
        }

        public static class OrderListBean {
            private String messageStatus;
            /**
             * Both sides of an entry carry a name and an id, seekHelpPeople with seekHelpPeopleId
             * and helpPeople with helpPeopleId, each set on its own with nothing keeping a pair
             * consistent.
             */
            private String seekHelpPeopleId;
            /**
             * messageCount is a String, so any arithmetic needs a parse by the caller, and
             * Integer.parseInt would throw on non-numeric text.
             */
            private String messageCount;
            private String helpPeople;
            private String orderid;
            private String helpPeopleId;
            private String messageId;
            private String readingState;
            /**
             * The only primitive field: createDate reads 0 until set, while every other field
             * reads null.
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
