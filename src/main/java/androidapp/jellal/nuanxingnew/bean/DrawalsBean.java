/*
 * Maps a withdrawal-screen server reply: the status from MyBeans, then a body with the balance and
 * a list of Alipay account records, each pairing an account with its binding state.
 */
package androidapp.jellal.nuanxingnew.bean;

import java.util.List;

/**
 * Withdrawal account info: the balance and the Alipay binding, as in WalleyBean.
 */
public class DrawalsBean extends MyBeans {
    /**
     * Stays null until set, so readers check it before reading the balance or the list.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        /**
         * Kept as the server's text; nothing here parses it as a number.
         */
        private String balance;
        private List<WithdrawalsListBean> withdrawalsList;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller's changes show here too; it may
         * be null or empty.
         */
        public List<WithdrawalsListBean> getWithdrawalsList() {
            return withdrawalsList;
        }

        public void setWithdrawalsList(List<WithdrawalsListBean> withdrawalsList) {
            this.withdrawalsList = withdrawalsList;
        }

        /**
         * The binding state is "0" (unbound) or "1" (bound), as text.
         */
        public static class WithdrawalsListBean {
            private String alipayAccount;
            private String alipayBindingState;

            public String getAlipayAccount() {
                return alipayAccount;
            }

            public void setAlipayAccount(String alipayAccount) {
                this.alipayAccount = alipayAccount;
            }

            public String getAlipayBindingState() {
                return alipayBindingState;
            }

            public void setAlipayBindingState(String alipayBindingState) {
                this.alipayBindingState = alipayBindingState;
            }
        }
    }
}
