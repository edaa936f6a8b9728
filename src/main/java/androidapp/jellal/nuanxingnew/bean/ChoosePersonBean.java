/*
 * Maps the reply listing the helpers on an order. The body carries a count plus a list of people,
 * and each person carries a portrait, a certification flag, a name, an id, a creation time and two
 * phone strings. Nothing ties the count to the list, and callers read both through the getters.
 */
package androidapp.jellal.nuanxingnew.bean;

import java.util.List;

/**
 * The people who offered help on an order, with their count.
 */
public class ChoosePersonBean extends MyBeans {
    private BodyEntity body;

    public BodyEntity getBody() {
        return body;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public static class BodyEntity {
        /**
         * Sent separately from the list; nothing here checks that it equals
         * helpMessagePeople.size(), and a missing value stays 0.
         */
        private int helpMessageSize;
        /**
         * May be null when the server sends no list, so check it before iterating.
         */
        private List<HelpMessagePeopleEntity> helpMessagePeople;

        public int getHelpMessageSize() {
            return helpMessageSize;
        }

        public void setHelpMessageSize(int helpMessageSize) {
            this.helpMessageSize = helpMessageSize;
        }

        public List<HelpMessagePeopleEntity> getHelpMessagePeople() {
            return helpMessagePeople;
        }

        public void setHelpMessagePeople(List<HelpMessagePeopleEntity> helpMessagePeople) {
            this.helpMessagePeople = helpMessagePeople;
        }

        /**
         * One person who offered help; certification is "1" or "0" as text.
         */
        public static class HelpMessagePeopleEntity {
            private String headPortrait;
            /**
             * Kept as text, so compare it with equals("1") rather than as a number or boolean.
             */
            private String certification;
            private String helpPeople;
            /**
             * Primitive long, so a time that is never set stays 0; format it only when it is above
             * 0, since 0 would show as the epoch start.
             */
            private long createDate;
            private String helpPeopleId;
            /**
             * Two separate phone strings are kept; no code here chooses between them, so each
             * caller picks one by name.
             */
            private String orderPhone;
            private String phone;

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

            public String getHelpPeople() {
                return helpPeople;
            }

            public void setHelpPeople(String helpPeople) {
                this.helpPeople = helpPeople;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public String getHelpPeopleId() {
                return helpPeopleId;
            }

            public void setHelpPeopleId(String helpPeopleId) {
                this.helpPeopleId = helpPeopleId;
            }

            public String getOrderPhone() {
                return orderPhone;
            }

            public void setOrderPhone(String orderPhone) {
                this.orderPhone = orderPhone;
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
