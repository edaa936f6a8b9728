package androidapp.jellal.nuanxingnew.bean;

/**
 * Reply to registering or resetting the password: the body carries the user's uid.
 */
public class RegisterBean extends MyBeans {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private String uid;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
