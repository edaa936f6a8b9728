/*
 * Pairs a Body holding token and verificationCode Strings with a BaseBean status; toString nests
 * Body's own toString, so printing the outer object shows both Body fields.
 */
package androidapp.jellal.nuanxingnew.bean;

public class YZMBean {
    private Body body;
    private BaseBean status;

    public void setBody(Body body) {
        this.body = body;
    }

    public void setStatus(BaseBean status) {
        this.status = status;
    }

    public Body getBody() {
        return body;
    }

    public BaseBean getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "YZMBean{" +
                "body=" + body +
                ", status=" + status +
                '}';
    }

    /**
     * Non-static inner class, so building one by hand needs an outer instance, as in yzm.new
     * Body().
     */
    public class Body {
        private String token;
        private String verificationCode;

        public void setToken(String token) {
            this.token = token;
        }

        public void setVerificationCode(String verificationCode) {
            this.verificationCode = verificationCode;
        }

        public String getToken() {
            return token;
        }

        public String getVerificationCode() {
            return verificationCode;
        }

        @Override
        public String toString() {
            // Example: token "t" with no code set prints Body{token='t', verificationCode='null'},
            // quoting null like any other value.
            return "Body{" +
                    "token='" + token + '\'' +
                    ", verificationCode='" + verificationCode + '\'' +
                    '}';
        }
    }
}
