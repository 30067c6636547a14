package com.zenreren.common.util;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File name, size and icon-type helpers.
 */
public class FileUtil {

    /**
     * Icon kind of a file: 0 image, 1 audio, 2 pdf, 3 ppt, 4 excel, 5 word, 6 archive, 8 txt,
     * 9 video, 10 web page, 11 anything else.
     */
    public static int getType(String path) {
        String ext = FileTypeUtil.extension(path);
        switch (ext) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return 0;
            case "mp3": case "wav": case "aac": case "amr": case "m4a": case "ogg": case "wma":
            case "flac":
                return 1;
            case "pdf":
                return 2;
            case "ppt": case "pptx": case "dps":
                return 3;
            case "xls": case "xlsx": case "et":
                return 4;
            case "doc": case "docx": case "wps":
                return 5;
            case "zip": case "rar": case "7z":
                return 6;
            case "txt":
                return 8;
            case "mp4": case "avi": case "flv": case "mkv": case "mov": case "wmv": case "3gp":
            case "rmvb": case "m3u8":
                return 9;
            case "htm": case "html":
                return 10;
            default:
                return 11;
        }
    }

    /** The part after the last '/', or the whole text when there is none. */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    /** Size of a local file in bytes, 0 when it does not exist. */
    public static long getFileSize(String path) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    /** Today as yyyyMMdd. */
    public static String getyyyyMMddTime() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    /** Opens a file with the app that shows documents (see ToolUtil.openfile). */
    public static void openfile(String path, Context context) {
        ToolUtil.openfile(path, context);
    }
}
