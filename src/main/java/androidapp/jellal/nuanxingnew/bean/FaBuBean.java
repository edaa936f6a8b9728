package androidapp.jellal.nuanxingnew.bean;

/**
 * Reply to publishing an order; readers only check that a body came back.
 */
public class FaBuBean extends MyBeans {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
    }
}
