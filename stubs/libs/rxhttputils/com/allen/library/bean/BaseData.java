/* Stand-in for the RxHttpUtils library (com.allen.library, not served by the registry): the JSON
 * envelope {code, msg, data} that DataObserver unwraps
 * (code 200 or 0 counts as success). */
package com.allen.library.bean;

import com.google.gson.annotations.SerializedName;

public class BaseData<T> {

    @SerializedName(value = "code", alternate = {"Code"})
    private int code;
    @SerializedName(value = "msg", alternate = {"Msg", "message", "Message"})
    private String msg;
    @SerializedName(value = "data", alternate = {"Data"})
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseData{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }
}
