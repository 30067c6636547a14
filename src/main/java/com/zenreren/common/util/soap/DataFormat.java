/*
 * Pulls single values out of ksoap2 responses and JSON result strings for callers that share one
 * lazily created instance. The SoapObject readers rely on fixed property positions and return null
 * when the top object has no properties. The JSON readers reduce a string to a boolean and print
 * parse errors.
 */
package com.zenreren.common.util.soap;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * 专门处理Soap获取到的数据
 */
public class DataFormat {
    private static DataFormat instance;

    public static DataFormat getInstance() {
        if (instance == null)
            instance = new DataFormat();
        return instance;
    }

    /**
     * 获取笔记本链接地址信息
     *
     * @param object
     */
    public String getNotebookUrlInfo(SoapObject object) {
        if (object.getPropertyCount() == 0)
            return null;
        // Takes property 0 twice and returns the third property (index 2) of the innermost object;
        // a non-SoapObject at either level throws ClassCastException.
        SoapObject soap = (SoapObject) object.getProperty(0);
        soap = (SoapObject) soap.getProperty(0);
        return soap.getProperty(2).toString();
      
    }

    /**
     * 获取连接到的服务器的地址信息
     *
     * @param object
     */
    public String getServerInfo(SoapObject object) {
        if (object.getPropertyCount() == 0)
            return null;
        SoapObject soap = (SoapObject) object.getProperty(0);
        return soap.getProperty(3).toString();
    }


    /**
     * 获取锁屏标志
     */
    public boolean getLockFlag(String result) {
        JSONObject jsonObject = null;
        boolean flag = false;
        try {
            jsonObject = new JSONObject(result);
            // A missing or non-object "data" throws JSONException, which is caught and gives
            // false.
            jsonObject = jsonObject.getJSONObject("data");
            if (jsonObject == null) {
                return false;
            }
            String lockResult = jsonObject.optString("Result");
            if (TextUtils.isEmpty(lockResult)) {
                return false;
            }
            // Only the exact string "1" counts; "0", "true" or " 1" give false.
            flag = lockResult.equals("1");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        if (flag) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 获取老版本兼容标志
     */
    public boolean getOldCompatFlag(String result) {
        JSONObject jsonObject = null;
        int error = 1;
        try {
            jsonObject = new JSONObject(result);
            error = jsonObject.getInt("error");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }


        // Any error code except 2 gives true: 0 gives true and 2 gives false. Unparsable JSON or a
        // missing or non-numeric "error" returns false from the catch.
        if (error != 2) {
            return true;
        } else {
            return false;
        }

    }

}
