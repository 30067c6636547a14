/*
 * Request body for saveNote. It identifies the note by NoteID and the user by id, type and token,
 * and carries the full new NoteContent. Gson drops null strings by default, so a NoteContent that
 * was never set is left out of the JSON rather than sent as an empty string.
 */
package com.mellevia.stu.notetool.network.postbody;

/**
 * Body of the request saving an edited note (its new content).
 */
public class SaveNotePostBody {

    private String NoteID;
    private String UserID;
    private int UserType;
    private String Token;
    private String NoteContent;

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

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public String getNoteContent() {
        return NoteContent;
    }

    public void setNoteContent(String NoteContent) {
        this.NoteContent = NoteContent;
    }
}
