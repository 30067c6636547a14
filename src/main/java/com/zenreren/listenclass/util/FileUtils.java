package com.zenreren.listenclass.util;

import android.text.TextUtils;

import com.zenreren.common.util.FileLogUtil;
import com.zenreren.listenclass.common.MaterialType;

import java.io.File;
import java.util.Locale;

/**
 * Files of the listen class: kinds of classroom files by extension, unique download names,
 * deleting, and the TCP log.
 */
public class FileUtils {

    /**
     * Kind code of a file name, as the material lists draw it: 0 word, 1 excel, 2 ppt, 3 pdf,
     * 4 txt, 5 image, 6 video, 7 audio, 8 web page, 9 anything else (no extension included).
     */
    public static int getFileType(String fileName) {
        String ext = extension(fileName);
        switch (ext) {
            case "doc": case "docx": case "wps":
                return 0;
            case "xls": case "xlsx": case "et":
                return 1;
            case "ppt": case "pptx": case "dps":
                return 2;
            case "pdf":
                return 3;
            case "txt":
                return 4;
            case "jpg": case "jpeg": case "png": case "bmp": case "gif":
                return 5;
            case "wmv": case "rm": case "mpg": case "mpeg": case "avi": case "swf": case "flv":
            case "dat": case "rmvb": case "mp4": case "mkv": case "3gp": case "asf": case "mov":
                return 6;
            case "mp3": case "wav": case "aac": case "wma": case "m4a": case "flac":
                return 7;
            case "html": case "htm":
                return 8;
            default:
                return 9;
        }
    }

    /**
     * How the material screen shows a material, from the extension of its URL (the text may be
     * "title:url"): images, web pages and text, video, audio, pdf in the app; office documents
     * as PPT (opened in an outside app); NULL_FILE when there is no text; NOT_SUPPORT otherwise.
     */
    public static MaterialType whatFileType(String url) {
        if (TextUtils.isEmpty(url)) {
            return MaterialType.NULL_FILE;
        }
        switch (extension(url)) {
            case "jpg": case "jpeg": case "png": case "bmp": case "gif":
                return MaterialType.IMAGE;
            case "html": case "htm": case "txt":
                return MaterialType.HTML;
            case "wmv": case "rm": case "mpg": case "mpeg": case "avi": case "swf": case "flv":
            case "dat": case "rmvb": case "mp4": case "mkv": case "3gp": case "asf": case "mov":
            case "m3u8":
                return MaterialType.VIDEO;
            case "mp3": case "wav": case "aac": case "wma": case "m4a": case "flac":
                return MaterialType.AUDIO;
            case "pdf":
                return MaterialType.PDF;
            case "ppt": case "pptx": case "doc": case "docx": case "xls": case "xlsx": case "wps":
            case "et": case "dps":
                return MaterialType.PPT;
            default:
                return MaterialType.NOT_SUPPORT;
        }
    }

    /**
     * Path for a new download when path + ext is taken: path(1) + ext, path(2) + ext ... the
     * first that does not exist ("/d/a", ".pdf" gives "/d/a(1).pdf" when "/d/a.pdf" exists).
     */
    public static String chooseUniqueFilename(String path, String ext) {
        File file = new File(path + ext);
        int i = 1;
        while (file.exists()) {
            file = new File(path + "(" + i + ")" + ext);
            i++;
        }
        return file.getAbsolutePath();
    }

    /** Deletes the file at path, if there is one. */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /** Appends a line to the dated log (type 0 = TCP, see {@link FileLogUtil}). */
    public static void writeLogFile(String msg, int type) {
        FileLogUtil.writeLogFile(msg, type);
    }

    /** Lower-case extension of a name or URL, without the query; "" when there is none. */
    private static String extension(String path) {
        if (path == null) {
            return "";
        }
        String p = path;
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        int dot = p.lastIndexOf('.');
        if (dot < 0 || dot < p.lastIndexOf('/')) {
            return "";
        }
        return p.substring(dot + 1).toLowerCase(Locale.ROOT).trim();
    }
}
