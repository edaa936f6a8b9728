/*
 * Data holder, extending MyBeans, whose BodyEntity holds a balance String and a List of
 * MybalanceListEntity entries, each with alipayAccount and alipayBindingState Strings; the nested
 * classes are static and used through getters and setters.
 */
package androidapp.jellal.nuanxingnew.bean;

import java.util.List;

public class WalleyBean extends MyBeans {

    private BodyEntity body;

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public BodyEntity getBody() {
        return body;
    }

    public static class BodyEntity {
        /**
         * balance is text, so callers must parse it before any arithmetic; it reads null when
         * unset.
         */
        private String balance;
        private List<MybalanceListEntity> mybalanceList;

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setMybalanceList(List<MybalanceListEntity> mybalanceList) {
            this.mybalanceList = mybalanceList;
        }

        public String getBalance() {
            return balance;
        }

        /**
         * Returns the stored list reference, which is null until setMybalanceList is called.
         */
        public List<MybalanceListEntity> getMybalanceList() {
            return mybalanceList;
        }

        public static class MybalanceListEntity {
            private String alipayAccount;
            /**
             * alipayBindingState is a String, so any check on it is a text comparison made by the
             * caller.
             */
            private String alipayBindingState;

            public String getAlipayAccount() {
                return alipayAccount;
            }

            public void setAlipayAccount(String alipayAccount) {
                this.alipayAccount = alipayAccount;
            }

            public void setAlipayBindingState(String alipayBindingState) {
                this.alipayBindingState = alipayBindingState;
            }

            public String getAlipayBindingState() {
                return alipayBindingState;
            }
        }
    }
}
