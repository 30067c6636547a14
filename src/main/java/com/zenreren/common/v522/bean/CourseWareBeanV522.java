/*
 * Courseware entry: a name, a size kept as a string, and a nested UrlDTO holding url_WAN. getUrl()
 * may be null, so check it before calling getUrl_WAN().
 */
package com.zenreren.common.v522.bean;

public class CourseWareBeanV522 {
    private UrlDTO url;
    private String name;
    private String fileSize;

    public UrlDTO getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getFileSize() {
        return fileSize;
    }

    public static class UrlDTO {
        private String url_WAN;

        public String getUrl_WAN() {
            return url_WAN;
        }
    }
}
