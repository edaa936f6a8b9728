package androidapp.jellal.nuanxingnew.bean;

/**
 * Reply to the Alipay order request: the body is the signed order string handed to PayTask.payV2.
 */
public class ZfbBean extends MyBeans {
    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
