package com.zenreren.common.util;

import java.util.Locale;

/**
 * Sorts a file name or URL by its extension into the kinds the preview screens open:
 * 1 video, 2 office document (opened in WPS), 3 audio, 4 image, 5 text/web page, 0 anything else.
 */
public class FileTypeUtil {
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_OFFICE = 2;
    public static final int TYPE_AUDIO = 3;
    public static final int TYPE_IMAGE = 4;
    public static final int TYPE_TEXT = 5;

    public static int getFileType(String path) {
        String ext = extension(path);
        switch (ext) {
            case "mp4": case "avi": case "flv": case "mkv": case "mov": case "wmv": case "3gp":
            case "rmvb": case "rm": case "mpg": case "mpeg": case "m3u8": case "ts": case "f4v":
                return TYPE_VIDEO;
            case "doc": case "docx": case "xls": case "xlsx": case "ppt": case "pptx": case "pdf":
            case "wps": case "et": case "dps":
                return TYPE_OFFICE;
            case "mp3": case "wav": case "aac": case "amr": case "m4a": case "ogg": case "wma":
            case "flac": case "ape": case "mid":
                return TYPE_AUDIO;
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return TYPE_IMAGE;
            case "txt": case "htm": case "html": case "xml": case "log":
                return TYPE_TEXT;
            default:
                return TYPE_OTHER;
        }
    }

    /** Lower-case extension of a path or URL, without the query string; "" when there is none. */
    static String extension(String path) {
        if (path == null) {
            return "";
        }
        String p = path;
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        int slash = p.lastIndexOf('/');
        int dot = p.lastIndexOf('.');
        if (dot < 0 || dot < slash) {
            return "";
        }
        return p.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
