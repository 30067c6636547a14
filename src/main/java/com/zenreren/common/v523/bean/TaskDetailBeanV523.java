/*
 * Read-only task detail with two lists: attached files (url and name) and per-student answers
 * (name and an int submitted code). Either list is null when not set, so callers must check it
 * before iterating.
 */
package com.zenreren.common.v523.bean;

import java.util.List;

public class TaskDetailBeanV523 {
    private List<FileListDTO> fileList;
    private List<AnswerListDTO> answerList;

    public List<FileListDTO> getFileList() {
        return fileList;
    }

    public List<AnswerListDTO> getAnswerList() {
        return answerList;
    }

    public static class AnswerListDTO {
        private int isCommit;
        private String stuName;

        public int getIsCommit() {
            return isCommit;
        }

        public String getStuName() {
            return stuName;
        }
    }

    public static class FileListDTO {
        private String fileUrl;
        private String fileName;

        public String getFileUrl() {
            return fileUrl;
        }

        public String getFileName() {
            return fileName;
        }
    }
}
