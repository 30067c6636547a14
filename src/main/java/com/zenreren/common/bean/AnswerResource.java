/*
 * Describes one answer file by id, name, storage path and size, all fixed at construction because
 * the class has no setters.
 */
package com.zenreren.common.bean;

public class AnswerResource {
    private String fileName;
    private String storagePath;
    private long fileSize;
    private String fileID;

    /**
     * Takes the id first, unlike the field order; fileID has no getter, so nothing in this class
     * reads it back.
     */
    public AnswerResource(String fileID, String fileName, String storagePath, long fileSize) {
        this.fileID = fileID;
        this.fileName = fileName;
        this.storagePath = storagePath;
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public String getStoragePath() {
        return storagePath;
    }

    public long getFileSize() {
        return fileSize;
    }
}
