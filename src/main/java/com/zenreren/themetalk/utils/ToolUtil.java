package com.zenreren.themetalk.utils;

import com.blankj.utilcode.util.TimeUtils;

import java.net.URL;
import java.text.DateFormat;

/**
 * The common ToolUtil (decodeJson, encodeJson, transEncodeUrl, isAppInstalled,
 * analysisDomainPort, ...) plus the host of an address and a friendly time text.
 */
public class ToolUtil extends com.zenreren.common.util.ToolUtil {

    /**
     * Host of an address such as "ftp://host:21/path"; an address without a scheme is read as
     * "host[:port][/path]".
     */
    public static String analysisDomainHost(String url) {
        if (url == null) {
            return "";
        }
        try {
            return new URL(url).getHost();
        } catch (Exception e) {
            String rest = url.contains("//") ? url.substring(url.indexOf("//") + 2) : url;
            int end = rest.length();
            int slash = rest.indexOf('/');
            if (slash >= 0) {
                end = slash;
            }
            int colon = rest.indexOf(':');
            if (colon >= 0 && colon < end) {
                end = colon;
            }
            return rest.substring(0, end);
        }
    }

    /**
     * "刚刚", "n分钟前", "今天 HH:mm", "昨天 HH:mm" or the date, for a time written in format.
     */
    public static String getFriendlyTimeSpanByNow(String time, DateFormat format) {
        return TimeUtils.getFriendlyTimeSpanByNow(time, format);
    }
}
