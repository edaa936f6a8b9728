/*
 * Data holder, extending MyBeans, for a question list: BodyEntity holds a List of QAListEntity,
 * each with a problem text, an int serialNumber, a qAId and its own List of AnswerListEntity, each
 * of which holds one answer String. The nested classes are static and reached only through getters
 * and setters.
 */
package androidapp.jellal.nuanxingnew.bean;

import java.util.List;

public class ServiceBean extends MyBeans {

    private BodyEntity body;

    public BodyEntity getBody() {
        return body;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public static class BodyEntity {
        private List<QAListEntity> QAList;

        public List<QAListEntity> getQAList() {
            return QAList;
        }

        public void setQAList(List<QAListEntity> QAList) {
            this.QAList = QAList;
        }

        public static class QAListEntity {
            private String problem;
            /**
             * serialNumber reads 0 when unset; nothing here sorts the list by it, so list order is
             * whatever was set.
             */
            private int serialNumber;
            private String qAId;
            /**
             * One question can hold several answers; the list stays null until setAnswerList is
             * called.
             */
            private List<AnswerListEntity> answerList;

            public String getProblem() {
                return problem;
            }

            public void setProblem(String problem) {
                this.problem = problem;
            }

            public int getSerialNumber() {
                return serialNumber;
            }

            public void setSerialNumber(int serialNumber) {
                this.serialNumber = serialNumber;
            }

            /**
             * Accessors are named getQAId and setQAId for the field qAId.
             */
            public String getQAId() {
                return qAId;
            }

            public void setQAId(String qAId) {
                this.qAId = qAId;
            }

            public List<AnswerListEntity> getAnswerList() {
                return answerList;
            }

            public void setAnswerList(List<AnswerListEntity> answerList) {
                this.answerList = answerList;
            }

            public static class AnswerListEntity {
                private String answer;

                public String getAnswer() {
                    return answer;
                }

                public void setAnswer(String answer) {
                    this.answer = answer;
                }
            }
        }
    }
}
