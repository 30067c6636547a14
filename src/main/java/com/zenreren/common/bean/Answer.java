/*
 * Holds one student's answer to a piece of work, together with its attached files, as plain fields
 * read and written through getters and setters with no checks. Each answer keeps a list of
 * AnswerFile entries. Each AnswerFile points to one UrlListBean holding inner and outer FTP
 * addresses with their user names and passwords, plus inner and outer HTTP addresses. Both nested
 * classes are non-static inner classes, so each AnswerFile belongs to an Answer instance and each
 * UrlListBean belongs to an AnswerFile instance.
 */
package com.zenreren.common.bean;

import java.util.List;

public class Answer {

    /**
     * answerContent : output
     * createdTime : 2019-08-29 11:46:59
     * answerID : d193192a-75ec-4099-9aca-cdb2ddf85a97
     * studentID : 8330ceab-53f1-4bbe-8f0e-f3e91e2de1bb
     * courseID : B57CBEDE3BAF408FBAD25ECE850808ED
     * workID : 6BA9FE0204854F62B92AED76126C3409
     */
    private String answerContent;
    /**
     * Creation time is kept as text rather than as a date type, so any ordering or comparison of
     * answers by time needs parsing first.
     */
    private String createdTime;
    /**
     * Attached files, in the order the list holds them. The field stays null until setAnswerFiles
     * is called, so readers must check for null before iterating.
     */
    private List<AnswerFile> answerFiles;
    private String answerID;
    private String studentID;
    private String studentName;
    private String courseID;
    private String workID;

    /**
     * Returns the same list reference held in the field without copying it, so changes a caller
     * makes to the list show up in this answer.
     */
    public List<AnswerFile> getAnswerFiles() {
        return answerFiles;
    }

    public void setAnswerFiles(List<AnswerFile> answerFiles) {
        this.answerFiles = answerFiles;
    }

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public String getWorkID() {
        return workID;
    }

    public void setWorkID(String workID) {
        this.workID = workID;
    }

    public String getAnswerID() {
        return answerID;
    }

    public void setAnswerID(String answerID) {
        this.answerID = answerID;
    }


    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }


    public String getStudentID() {
        return studentID;
    }

    public void setStudentID(String studentID) {
        this.studentID = studentID;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    /**
     * This is a non-static inner class. Outside Answer, a new entry is made with an enclosing
     * instance, as in answer.new AnswerFile(), and the entry keeps a reference to that Answer.
     */
    public class AnswerFile
    {
        private String fileName;
        private UrlListBean urlList;
        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public UrlListBean getUrlList() {
            return urlList;
        }

        public void setUrlList(UrlListBean urlList) {
            this.urlList = urlList;
        }

        /**
         * Also a non-static inner class, created through an AnswerFile instance, for example
         * file.new UrlListBean(). It holds two address sets, inner and outer; each set has an FTP
         * address, FTP user name, FTP password and one HTTP address.
         */
        public class UrlListBean
        {
            private String innerFtp;
            private String innerFtpUserName;
            private String innerFtpPassWord;
            private String outerFtp;
            private String outerFtpUserName;
            private String outerFtpPassWord;
            private String innerHttp;
            private String outerHttp;
            public String getInnerFtp() {
                return innerFtp;
            }

            public void setInnerFtp(String innerFtp) {
                this.innerFtp = innerFtp;
            }

            public String getInnerFtpUserName() {
                return innerFtpUserName;
            }

            public void setInnerFtpUserName(String innerFtpUserName) {
                this.innerFtpUserName = innerFtpUserName;
            }

            public String getInnerFtpPassWord() {
                return innerFtpPassWord;
            }

            public void setInnerFtpPassWord(String innerFtpPassWord) {
                this.innerFtpPassWord = innerFtpPassWord;
            }

            public String getOuterFtp() {
                return outerFtp;
            }

            public void setOuterFtp(String outerFtp) {
                this.outerFtp = outerFtp;
            }

            public String getOuterFtpUserName() {
                return outerFtpUserName;
            }

            public void setOuterFtpUserName(String outerFtpUserName) {
                this.outerFtpUserName = outerFtpUserName;
            }

            public String getOuterFtpPassWord() {
                return outerFtpPassWord;
            }

            public void setOuterFtpPassWord(String outerFtpPassWord) {
                this.outerFtpPassWord = outerFtpPassWord;
            }

            public String getInnerHttp() {
                return innerHttp;
            }

            public void setInnerHttp(String innerHttp) {
                this.innerHttp = innerHttp;
            }

            public String getOuterHttp() {
                return outerHttp;
            }

            public void setOuterHttp(String outerHttp) {
                this.outerHttp = outerHttp;
            }
        }
    }
}
