/*
 * Carries two lookup lists, grades and subjects, each entry an id paired with a display name in
 * its nested class.
 */
package com.zenreren.common.bean;

import java.util.List;

public class CourseGradeSubjectListBean {
    /**
     * Either list is null if never filled, since the outer class has no setters or constructor.
     */
    private List<GradeBean> grade;
    private List<SubjectBean> subject;

    public List<GradeBean> getGrade() {
        return grade;
    }

    public List<SubjectBean> getSubject() {
        return subject;
    }

    /**
     * Grade entry that code can build directly, id first and then name; both fields are fixed
     * after construction because no setters exist.
     */
    public static class GradeBean {
        private String gradeId;
        private String gradeName;

        public GradeBean(String gradeId, String gradeName) {
            this.gradeId = gradeId;
            this.gradeName = gradeName;
        }

        public String getGradeId() {
            return gradeId;
        }

        public String getGradeName() {
            return gradeName;
        }
    }

    /**
     * Subject entry built the same way as GradeBean, id first and then name, with no setters.
     */
    public static class SubjectBean {
        private String subjectId;
        private String subjectName;

        public SubjectBean(String subjectId, String subjectName) {
            this.subjectId = subjectId;
            this.subjectName = subjectName;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }
    }
}
