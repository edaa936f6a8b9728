/*
 * Maps the reply of comments about a user. The body holds a list of entries, and each has a star
 * value, the commenter's portrait and name, a time and the text. Adapters read the entries in list
 * order.
 */
package androidapp.jellal.nuanxingnew.bean;

import java.util.List;

/**
 * Comments left on a user; the star rating arrives as text.
 */
public class CommitsBean extends MyBeans {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        /**
         * May be null when no comments came back, so guard before taking its size.
         */
        private List<CommentListBean> commentList;

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentListBean> commentList) {
            this.commentList = commentList;
        }

        public static class CommentListBean {
            /**
             * Text, so parse it before feeding a rating control; for example,
             * Float.parseFloat("4") gives 4.0f, while a non-numeric or null value throws.
             */
            private String commentStar;
            private String headPortrait;
            private String criticName;
            /**
             * Primitive long, so it stays 0 when absent; new Date(commentTime) then shows the
             * epoch start instead of a real time.
             */
            private long commentTime;
            private String content;

            public String getCommentStar() {
                return commentStar;
            }

            public void setCommentStar(String commentStar) {
                this.commentStar = commentStar;
            }

            public String getHeadPortrait() {
                return headPortrait;
            }

            public void setHeadPortrait(String headPortrait) {
                this.headPortrait = headPortrait;
            }

            public String getCriticName() {
                return criticName;
            }

            public void setCriticName(String criticName) {
                this.criticName = criticName;
            }

            public long getCommentTime() {
                return commentTime;
            }

            public void setCommentTime(long commentTime) {
                this.commentTime = commentTime;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
