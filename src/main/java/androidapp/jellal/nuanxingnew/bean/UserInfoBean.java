/*
 * Data holder, extending MyBeans, whose BodyEntity holds a List of PersonalListEntity records;
 * each record carries score, headPortrait, userName and certification as Strings and issuerCount,
 * helepCount and age as ints. Everything is reached through plain getters and setters on static
 * nested classes, and no class in this file overrides toString.
 */
package androidapp.jellal.nuanxingnew.bean;

import java.util.List;

public class UserInfoBean extends MyBeans {
    private BodyEntity body;

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public BodyEntity getBody() {
        return body;
    }

    public static class BodyEntity {
        private List<PersonalListEntity> personalList;

        public void setPersonalList(List<PersonalListEntity> personalList) {
            this.personalList = personalList;
        }

        /**
         * Returns the stored list itself, or null if setPersonalList was never called.
         */
        public List<PersonalListEntity> getPersonalList() {
            return personalList;
        }

        public static class PersonalListEntity {
            /**
             * score is a String while the counts are ints, so numeric use of score needs a parse
             * by the caller.
             */
            private String score;
            /**
             * The three int fields read 0 when unset, so a real count or age of 0 looks the same
             * as a missing value.
             */
            private int issuerCount;
            /**
             * The field and both accessors share the helepCount spelling, so renaming one means
             * renaming all three.
             */
            private int helepCount;
            private String headPortrait;
            private String userName;
            private int age;
            private String certification;

            public void setScore(String score) {
                this.score = score;
            }

            public void setIssuerCount(int issuerCount) {
                this.issuerCount = issuerCount;
            }

            public void setHelepCount(int helepCount) {
                this.helepCount = helepCount;
            }

            public void setHeadPortrait(String headPortrait) {
                this.headPortrait = headPortrait;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public void setCertification(String certification) {
                this.certification = certification;
            }

            public String getScore() {
                return score;
            }

            public int getIssuerCount() {
                return issuerCount;
            }

            public int getHelepCount() {
                return helepCount;
            }

            public String getHeadPortrait() {
                return headPortrait;
            }

            public String getUserName() {
                return userName;
            }

            public int getAge() {
                return age;
            }

            public String getCertification() {
                return certification;
            }
        }
    }
}
