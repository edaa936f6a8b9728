/*
 * Holds the version-check reply: inherited MyBeans fields plus a body with the latest version
 * number, its description and its download address.
 */
package androidapp.jellal.nuanxingnew.bean;

/**
 * The latest app version the server offers.
 */
public class VersionBean extends MyBeans {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * The latest version number as an int, its description and the APK's address.
     */
    public static class BodyBean {
        /**
         * An int compares numerically: 10 > 9, whereas the strings "10" and "9" would sort the
         * other way. A missing number reads as 0.
         */
        private int versionNumber;
        private String versionDescription;
        private String uploadUrl;

        public int getVersionNumber() {
            return versionNumber;
        }

        public void setVersionNumber(int versionNumber) {
            this.versionNumber = versionNumber;
        }

        public String getVersionDescription() {
            return versionDescription;
        }

        public void setVersionDescription(String versionDescription) {
            this.versionDescription = versionDescription;
        }

        public String getUploadUrl() {
            return uploadUrl;
        }

        public void setUploadUrl(String uploadUrl) {
            this.uploadUrl = uploadUrl;
        }
    }
}
