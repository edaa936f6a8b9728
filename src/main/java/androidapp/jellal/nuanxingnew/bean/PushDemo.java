package androidapp.jellal.nuanxingnew.bean;

/**
 * A push message payload: its title and text, the order it is about, and the screen a tap opens
 * (type 0 the publisher's order detail, 1 the helper's, 2 the messages, 3 the start).
 */
public class PushDemo {
    private int type;
    private String orderId;
    private String title;
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
