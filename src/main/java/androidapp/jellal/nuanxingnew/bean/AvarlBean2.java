package androidapp.jellal.nuanxingnew.bean;

/**
 * Reply to an album photo upload; the body carries the id of the stored photo.
 */
public class AvarlBean2 extends MyBeans {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private String photoMainId;

        public String getPhotoMainId() {
            return photoMainId;
        }

        public void setPhotoMainId(String photoMainId) {
            this.photoMainId = photoMainId;
        }
    }
}
