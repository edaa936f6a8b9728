/*
 * Maps the user's editable profile. The body wraps a list of profile records, and each holds the
 * display fields, identity fields and a list of personal photos. A photo pairs its URL with an id,
 * so the screen can show the picture by URL and address that photo by id in later requests.
 */
package androidapp.jellal.nuanxingnew.bean;

import java.util.List;

/**
 * The user's own editable profile; the body holds a list whose first entry is used.
 */
public class ModifyUserInfoBean extends MyBeans {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        /**
         * May be null or empty, so check the size before reading the first record.
         */
        private List<MyModifyListBean> myModifyList;

        public List<MyModifyListBean> getMyModifyList() {
            return myModifyList;
        }

        public void setMyModifyList(List<MyModifyListBean> myModifyList) {
            this.myModifyList = myModifyList;
        }

        public static class MyModifyListBean {
            /**
             * A URL string, loaded as is; null means no portrait has been set.
             */
            private String headPortrait;
            private String userName;
            /**
             * Primitive int, so a missing age reads as 0.
             */
            private int age;
            /**
             * Gender and the language fields are free text and are shown as sent.
             */
            private String gender;
            private String nationality;
            private String motherTongue;
            private String secondLanguage;
            /**
             * Identity fields are kept as strings, so leading zeros and letters in a document
             * number survive unchanged.
             */
            private String realName;
            private String documentType;
            private String identificationNumber;
            /**
             * May be null when the user has no photos; the list order is the order the server
             * sent.
             */
            private List<PersonalityPhotoBean> personalityPhoto;

            public String getHeadPortrait() {
                return headPortrait;
            }

            public void setHeadPortrait(String headPortrait) {
                this.headPortrait = headPortrait;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public String getNationality() {
                return nationality;
            }

            public void setNationality(String nationality) {
                this.nationality = nationality;
            }

            public String getMotherTongue() {
                return motherTongue;
            }

            public void setMotherTongue(String motherTongue) {
                this.motherTongue = motherTongue;
            }

            public String getSecondLanguage() {
                return secondLanguage;
            }

            public void setSecondLanguage(String secondLanguage) {
                this.secondLanguage = secondLanguage;
            }

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public String getDocumentType() {
                return documentType;
            }

            public void setDocumentType(String documentType) {
                this.documentType = documentType;
            }

            public String getIdentificationNumber() {
                return identificationNumber;
            }

            public void setIdentificationNumber(String identificationNumber) {
                this.identificationNumber = identificationNumber;
            }

            public List<PersonalityPhotoBean> getPersonalityPhoto() {
                return personalityPhoto;
            }

            public void setPersonalityPhoto(List<PersonalityPhotoBean> personalityPhoto) {
                this.personalityPhoto = personalityPhoto;
            }

            /**
             * photoMainId has the same name as the id in AvarlBean2's upload reply, so a newly
             * uploaded photo can be matched to its entry here.
             */
            public static class PersonalityPhotoBean {
                private String personalityPhotoUrl;
                private String photoMainId;

                public String getPersonalityPhotoUrl() {
                    return personalityPhotoUrl;
                }

                public void setPersonalityPhotoUrl(String personalityPhotoUrl) {
                    this.personalityPhotoUrl = personalityPhotoUrl;
                }

                public String getPhotoMainId() {
                    return photoMainId;
                }

                public void setPhotoMainId(String photoMainId) {
                    this.photoMainId = photoMainId;
                }
            }
        }
    }
}
