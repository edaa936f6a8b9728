/*
 * Holds another user's profile reply: inherited MyBeans fields plus a body with name, portrait,
 * verification flag, gender, two counts, a score and a list of album photo entries, each wrapping
 * one URL. The classes only store what they are given, and no field is checked or filled in here.
 */
package androidapp.jellal.nuanxingnew.bean;

import java.util.List;

/**
 * Another user's public profile with up to three album photos.
 */
public class PersonInfoBean extends MyBeans {
    /**
     * Null until set, so readers must check it before reaching any profile field.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private String userName;
        private String headPortrait;
        private String certification;
        private String gender;
        /**
         * Both counts are primitive ints, so a count missing from the reply reads as 0, not null.
         */
        private int issuerCount;
        /**
         * Spelled helepCount as in UserInfoBean.
         */
        private int helepCount;
        /**
         * The score is text; parse it before any numeric comparison.
         */
        private String score;
        /**
         * May be null or hold fewer entries, so a caller indexing into it must check size() first;
         * for example, get(2) on a two-item list throws IndexOutOfBoundsException.
         */
        private List<PersonalityPhoto> personalityPhoto;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public String getCertification() {
            return certification;
        }

        public void setCertification(String certification) {
            this.certification = certification;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public int getIssuerCount() {
            return issuerCount;
        }

        public void setIssuerCount(int issuerCount) {
            this.issuerCount = issuerCount;
        }

        public int getHelepCount() {
            return helepCount;
        }

        public void setHelepCount(int helepCount) {
            this.helepCount = helepCount;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public List<PersonalityPhoto> getPersonalityPhoto() {
            return personalityPhoto;
        }

        public void setPersonalityPhoto(List<PersonalityPhoto> personalityPhoto) {
            this.personalityPhoto = personalityPhoto;
        }

        public static class PersonalityPhoto {
            private String personalityPhotoUrl;

            public String getPersonalityPhotoUrl() {
                return personalityPhotoUrl;
            }

            public void setPersonalityPhotoUrl(String personalityPhotoUrl) {
                this.personalityPhotoUrl = personalityPhotoUrl;
            }

            /**
             * Prints only the URL, giving PersonalityPhoto{personalityPhotoUrl='null'} when none
             * was set.
             */
            @Override
            public String toString() {
                return "PersonalityPhoto{" +
                        "personalityPhotoUrl='" + personalityPhotoUrl + '\'' +
                        '}';
            }
        }
    }
}
