/*
 * Holds one page of the system-message list: inherited MyBeans fields plus a body whose
 * messageList carries each message's id, title, content, reading state and creation time.
 * MessageFragment3 replaces its list with this page on refresh and appends it when loading more.
 */
package androidapp.jellal.nuanxingnew.bean;

import java.util.List;

/**
 * One page of system messages.
 */
public class SystemMessageBean extends MyBeans {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        /**
         * MessageFragment3 treats null or empty here as no data on refresh, and an empty page as
         * the end of paging.
         */
        private List<MessageListBean> messageList;

        public List<MessageListBean> getMessageList() {
            return messageList;
        }

        public void setMessageList(List<MessageListBean> messageList) {
            this.messageList = messageList;
        }

        /**
         * readingState is "Yes" once read; createDate is epoch milliseconds.
         */
        public static class MessageListBean {
            private String messageId;
            private String title;
            private String content;
            /**
             * Any value other than "Yes", null included, is shown as unread, and the list sets it
             * to "Yes" locally after a tap.
             */
            private String readingState;
            /**
             * A primitive long, so a missing date reads as 0.
             */
            private long createDate;

            public String getMessageId() {
                return messageId;
            }

            public void setMessageId(String messageId) {
                this.messageId = messageId;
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

            public String getReadingState() {
                return readingState;
            }

            public void setReadingState(String readingState) {
                this.readingState = readingState;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }
        }
    }
}
