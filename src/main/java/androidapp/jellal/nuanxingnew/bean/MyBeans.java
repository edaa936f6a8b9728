package androidapp.jellal.nuanxingnew.bean;

/**
 * Base of the server replies: the status block; each subclass adds its own body.
 */
public class MyBeans {
    private BaseBean status;

    public BaseBean getStatus() {
        return status;
    }

    public void setStatus(BaseBean status) {
        this.status = status;
    }
}
