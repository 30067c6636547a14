/*
 * Carries one note of a note list page, filled by Gson under the capitalised field names: its id,
 * title, HTML content, subject and system ids and names, creation time and key-point flag. Because
 * it is Serializable, a note can be put into an Intent or Bundle; every field, including the
 * ArrayList, must stay serializable for that to keep working.
 */
package com.mellevia.stu.notetool.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A note. normal and imageUrls are filled on the client (image addresses found in the HTML content).
 */
public class NoteBean implements Serializable {

    private String NoteID;
    private String NoteTitle;
    private String NoteContent;
    private String SubjectID;
    private String SubjectName;
    private String SysID;
    private String SysName;
    /**
     * The creation time is kept as the string the server sends; nothing here parses it.
     */
    private String CreateTime;
    /**
     * An int rather than a boolean, the same type as the IsKeyPoint filter of NoteInfoPostBody.
     */
    private int IsKeyPoint;
    /**
     * False until set.
     */
    private boolean normal;
    /**
     * Null until set. HtmlUtil.getImageSrcFromText returns an ArrayList of img src values from
     * NoteContent, and returns an empty list for null content.
     */
    private ArrayList<String> imageUrls;

    public String getNoteID() {
        return NoteID;
    }

    public void setNoteID(String NoteID) {
        this.NoteID = NoteID;
    }

    public String getNoteTitle() {
        return NoteTitle;
    }

    public void setNoteTitle(String NoteTitle) {
        this.NoteTitle = NoteTitle;
    }

    public String getNoteContent() {
        return NoteContent;
    }

    public void setNoteContent(String NoteContent) {
        this.NoteContent = NoteContent;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String SubjectID) {
        this.SubjectID = SubjectID;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String SubjectName) {
        this.SubjectName = SubjectName;
    }

    public String getSysID() {
        return SysID;
    }

    public void setSysID(String SysID) {
        this.SysID = SysID;
    }

    public String getSysName() {
        return SysName;
    }

    public void setSysName(String SysName) {
        this.SysName = SysName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public int getIsKeyPoint() {
        return IsKeyPoint;
    }

    public void setIsKeyPoint(int IsKeyPoint) {
        this.IsKeyPoint = IsKeyPoint;
    }

    public boolean isNormal() {
        return normal;
    }

    public void setNormal(boolean normal) {
        this.normal = normal;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

}
