/*
 * Holds the payment reply: inherited MyBeans fields plus a body of five prepay values (partner id,
 * prepay id, nonce, timestamp and sign), all kept as strings and only stored here.
 */
package androidapp.jellal.nuanxingnew.bean;

/**
 * Reply to the WeChat prepay request (and to the balance payment, where only the status is read).
 */
public class WeiXinBean extends MyBeans {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * The prepay fields copied into the WeChat PayReq.
     */
    public static class BodyBean {
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * The timestamp stays text, so it is passed on exactly as received rather than reformatted
         * from a number.
         */
        private String timestamp;
        /**
         * The sign belongs to these exact values; altering any of them before handing them on
         * would no longer match it.
         */
        private String sign;

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
