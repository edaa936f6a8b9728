package androidapp.jellal.nuanxingnew.bean;

/**
 * Reply to an order photo upload: the body carries the stored photo's id.
 */
public class OrderPicBean extends MyBeans {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private String photoId;

        public String getPhotoId() {
            return photoId;
        }

        public void setPhotoId(String photoId) {
            this.photoId = photoId;
        }
    }
}
