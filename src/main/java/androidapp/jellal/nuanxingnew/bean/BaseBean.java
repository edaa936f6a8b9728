/*
 * Holds a reply's code and message strings and prints both in toString, where a null field appears
 * as the text null inside the quotes, for example respCode='null'.
 */
package androidapp.jellal.nuanxingnew.bean;

/**
 * The status block of every reply: respCode "10000" means success, respMsg the server's text.
 */
public class BaseBean {
    private String respCode;
    private String respMsg;

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    @Override
    public String toString() {
        return "BaseBean{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                '}';
    }
}
