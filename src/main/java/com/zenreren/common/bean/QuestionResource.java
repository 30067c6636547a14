/*
 * Holds one file attached to a question: an answer ID, file name, storage path and byte-size
 * value, all fixed at construction and changeable through setters.
 */
package com.zenreren.common.bean;

/**
 * 提问时的资源文件
 */
public class QuestionResource {
    private String AnswerID;     //答疑ID
    private String StoragePath;  //资源存储路径
    /**
     * A primitive long, so it cannot be null and reads as 0 only if 0 was passed in.
     */
    private long FileSize;
    private String FileName;     //资源名称

    /**
     * The parameter order is answerID, fileName, storagePath, fileSize, which differs from the
     * field order. Positional callers must pass the name before the path, because two String
     * arguments swapped would compile without error.
     */
    public QuestionResource(String answerID, String fileName, String storagePath, long fileSize) {
        AnswerID = answerID;
        FileName = fileName;
        FileSize = fileSize;
        StoragePath = storagePath;
    }

    public long getFileSize() {
        return FileSize;
    }

    public void setFileSize(long fileSize) {
        FileSize = fileSize;
    }

    public String getAnswerID() {
        return AnswerID;
    }

    public void setAnswerID(String answerID) {
        AnswerID = answerID;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getStoragePath() {
        return StoragePath;
    }

    public void setStoragePath(String storagePath) {
        StoragePath = storagePath;
    }

}
