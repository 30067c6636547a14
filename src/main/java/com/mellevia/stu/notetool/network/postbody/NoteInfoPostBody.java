/*
 * Request body for getNoteList, sent as JSON by Gson under the capitalised field names. It
 * combines an optional keyword in Keycon with filters on note, system, subject, MaterialID,
 * ResourceID, key point and a StartTime to EndTime span. Page and Size control paging.
 */
package com.mellevia.stu.notetool.network.postbody;

/**
 * Body of the note list request (keyword search, filters and paging; page 0 = all).
 */
public class NoteInfoPostBody {

    /**
     * NoteID and the other string filters stay null until set, and Gson omits null fields by
     * default, so filters that were never set are not sent.
     */
    private String NoteID;
    private String UserID;
    private int UserType;
    private String SysID;
    private String SubjectID;
    private String MaterialID;
    private String ResourceID;
    private String Keycon;
    /**
     * IsKeyPoint, Page and Size are ints, so unlike the string fields they are always sent, as 0
     * when never set. A body built without calling setPage therefore asks for page 0.
     */
    private int IsKeyPoint;
    /**
     * StartTime and EndTime are passed through as strings; no format is checked here.
     */
    private String StartTime;
    private String EndTime;
    /**
     * Page and Size are sent exactly as set. The Total of the NoteResponse reply is the count to
     * compare against when paging.
     */
    private int Page;
    private int Size;
    /**
     * This body carries SecretKey and has no Token field, unlike the subject and save bodies.
     */
    private String SecretKey;
    private String BackUpOne;
    private String BackUpTwo;

    public String getNoteID() {
        return NoteID;
    }

    public void setNoteID(String NoteID) {
        this.NoteID = NoteID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int UserType) {
        this.UserType = UserType;
    }

    public String getSysID() {
        return SysID;
    }

    public void setSysID(String SysID) {
        this.SysID = SysID;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String SubjectID) {
        this.SubjectID = SubjectID;
    }

    public String getMaterialID() {
        return MaterialID;
    }

    public void setMaterialID(String MaterialID) {
        this.MaterialID = MaterialID;
    }

    public String getResourceID() {
        return ResourceID;
    }

    public void setResourceID(String ResourceID) {
        this.ResourceID = ResourceID;
    }

    public String getKeycon() {
        return Keycon;
    }

    public void setKeycon(String Keycon) {
        this.Keycon = Keycon;
    }

    public int getIsKeyPoint() {
        return IsKeyPoint;
    }

    public void setIsKeyPoint(int IsKeyPoint) {
        this.IsKeyPoint = IsKeyPoint;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public int getPage() {
        return Page;
    }

    public void setPage(int Page) {
        this.Page = Page;
    }

    public int getSize() {
        return Size;
    }

    public void setSize(int Size) {
        this.Size = Size;
    }

    public String getSecretKey() {
        return SecretKey;
    }

    public void setSecretKey(String SecretKey) {
        this.SecretKey = SecretKey;
    }

    public String getBackUpOne() {
        return BackUpOne;
    }

    public void setBackUpOne(String BackUpOne) {
        this.BackUpOne = BackUpOne;
    }

    public String getBackUpTwo() {
        return BackUpTwo;
    }

    public void setBackUpTwo(String BackUpTwo) {
        this.BackUpTwo = BackUpTwo;
    }

}
