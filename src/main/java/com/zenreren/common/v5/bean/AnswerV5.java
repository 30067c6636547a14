package com.zenreren.common.v5.bean;

import java.util.List;

/**
 * A student's answer to a v5 homework. Its files carry the same url list as the homework's own
 * files ({@link WorkV5.UrlListBean}).
 */
public class AnswerV5 {
    private String workID;
    private String answerContent;
    private String createdTime;
    private List<AnswerFile> answerFiles;

    public String getWorkID() {
        return workID;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public List<AnswerFile> getAnswerFiles() {
        return answerFiles;
    }

    public static class AnswerFile {
        private String fileName;
        private UrlListBean urlList;

        public String getFileName() {
            return fileName;
        }

        public UrlListBean getUrlList() {
            return urlList;
        }

        /** The url list of an answer file, the same shape as a homework file's. */
        public static class UrlListBean extends WorkV5.UrlListBean {
        }
    }
}
