package com.zenreren.common.util.soap;

import java.util.LinkedHashMap;

/**
 * Named SOAP call parameters, kept in the order they were put; SoapUtil adds them to the request
 * in that order.
 */
public class AbSoapParams {

    public LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null) {
            params.put(key, value);
        }
    }
}
