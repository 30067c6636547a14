/*
 * Request body for getSystemInfo, which Gson turns into JSON under the capitalised field names. It
 * carries user id, type, token and SecretKey, plus two BackUp strings. Unset strings stay null and
 * Gson's defaults drop them from the JSON, while UserType is always sent, as 0 when it was never
 * set.
 */
package com.mellevia.stu.notetool.network.postbody;

/**
 * Body of the system list request.
 */
public class GetSystemInfro {

    private String UserID;
    private int UserType;
    private String Token;
    private String SecretKey;
    private String BackUpOne;
    private String BackUpTwo;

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
