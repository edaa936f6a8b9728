/*
 * Pairs a UserInfo body with a BaseBean status behind getters and setters; toString prints both
 * through their own toString, or null when unset.
 */
package androidapp.jellal.nuanxingnew.bean;

public class LoginBean {
    private UserInfo body;
    private BaseBean status;

    public void setStatus(BaseBean status) {
        this.status = status;
    }

    public void setBody(UserInfo body) {
        this.body = body;
    }

    public UserInfo getBody() {
        return body;
    }

    public BaseBean getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "LoginBean{" +
                "body=" + body +
                ", status=" + status +
                '}';
    }
}
