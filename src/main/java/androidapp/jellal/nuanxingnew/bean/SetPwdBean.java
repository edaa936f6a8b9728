/*
 * Pairs a Body with a BaseBean status; Body is a non-static inner class whose token and uid fields
 * have no accessors or toString, so this toString prints Body in Object's default class-and-hash
 * form.
 */
package androidapp.jellal.nuanxingnew.bean;

public class SetPwdBean {
    private Body body;
    private BaseBean status;

    public void setBody(Body body) {
        this.body = body;
    }

    public Body getBody() {
        return body;
    }

    public void setStatus(BaseBean status) {
        this.status = status;
    }

    public BaseBean getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "SetPwdBean{" +
                "body=" + body +
                ", status=" + status +
                '}';
    }

    public class Body {
        private String token;
        private String uid;
    }
}
