/*
 * Read-only response envelope: int status and error codes, a message, and a list of entries that
 * each carry one identity code string. The list is null when not set.
 */
package com.zenreren.common.v523.bean;

import java.util.List;

public class UserResultBeanV523 {
    private int statusCode;
    private int errCode;
    private String msg;
    private List<DataDTO> data;

    public int getStatusCode() {
        return statusCode;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        private String identityCode;

        public String getIdentityCode() {
            return identityCode;
        }
    }
}
