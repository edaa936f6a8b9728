/*
 * Data holder, extending MyBeans, whose BodyEntity carries a token, a uid and a List of
 * WCapitalListEntity records, each with a long tradeTime and String orderId, amout and
 * description. All access goes through plain getters and setters, and the nested classes are
 * static.
 */
package androidapp.jellal.nuanxingnew.bean;

import java.util.List;

public class InMoneyBean extends MyBeans {

    private BodyEntity body;

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public BodyEntity getBody() {
        return body;
    }

    public static class BodyEntity {
        private String token;
        private String uid;
        private List<WCapitalListEntity> wCapitalList;

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setToken(String token) {
            this.token = token;
        }

        /**
         * Accessors use a capital W, setWCapitalList and getWCapitalList, while the field is
         * wCapitalList; the getter returns the stored list itself.
         */
        public void setWCapitalList(List<WCapitalListEntity> wCapitalList) {
            this.wCapitalList = wCapitalList;
        }

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public List<WCapitalListEntity> getWCapitalList() {
            return wCapitalList;
        }

        public static class WCapitalListEntity {
            private long tradeTime;
            private String orderId;
            /**
             * amout is stored as text, so any sum or comparison needs parsing by the caller;
             * tradeTime is the only number and reads 0 if unset.
             */
            private String amout;
            private String description;

            public void setTradeTime(long tradeTime) {
                this.tradeTime = tradeTime;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public void setAmout(String amout) {
                this.amout = amout;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public long getTradeTime() {
                return tradeTime;
            }

            public String getOrderId() {
                return orderId;
            }

            public String getAmout() {
                return amout;
            }

            public String getDescription() {
                return description;
            }
        }
    }
}
