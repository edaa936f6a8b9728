package androidapp.jellal.nuanxingnew.bean;

/**
 * Whether the user has unread messages.
 */
public class ReadStateBean extends MyBeans {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * "Yes" when there are unread messages.
     */
    public static class BodyBean {
        private String messageDisplay;

        public String getMessageDisplay() {
            return messageDisplay;
        }

        public void setMessageDisplay(String messageDisplay) {
            this.messageDisplay = messageDisplay;
        }
    }
}
