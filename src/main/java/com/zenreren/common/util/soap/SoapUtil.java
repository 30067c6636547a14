/*
 * Makes one SOAP 1.1 call with ksoap2: each map entry of AbSoapParams becomes a request property,
 * the request goes out in a .NET-style envelope over HttpTransportSE, and the response body is
 * returned. Transport and XML parse errors are printed, not thrown, so callers see them only as a
 * null result.
 */
package com.zenreren.common.util.soap;

import android.util.Log;

import java.io.IOException;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class SoapUtil {

    private static final String TAG = "SoapUtil";

    /**
     * Timeout in milliseconds, 10 × 1000 = 10,000, shared by every call.
     */
    private static int mTimeout = 10 * 1000;

    public static SoapObject getWebServiceResult(String nameSpace, String methodName, String endPoint,
                                                 AbSoapParams params) {
        // 创建SoapObject对象
        SoapObject soapObject = new SoapObject(nameSpace, methodName);

        for (Map.Entry<String, String> entry : params.params
                .entrySet()) {
            System.out.println(entry.getKey());
            System.out.println(entry.getValue());
            soapObject.addProperty(entry.getKey(), entry.getValue());
        }

        // 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = soapObject;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(soapObject);

        HttpTransportSE ht = new HttpTransportSE(endPoint, mTimeout);
        ht.debug = true;

        // 使用call方法调用WebService方法
        Log.i(TAG, "--call--" + nameSpace + methodName);
        try {
            // The SOAP action is the namespace and the method name joined with no separator, so
            // "ns/" and "GetInfo" give "ns/GetInfo".
            ht.call(nameSpace + methodName, envelope);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        // 获取WebService方法的返回结果
        SoapObject result = null;
     
        // Any body that is not a SoapObject, such as no body after a failed call, leaves the
        // result null.
        if (envelope.bodyIn instanceof SoapObject) {
            result = (SoapObject) envelope.bodyIn;
        }
        return result;
    }

}
