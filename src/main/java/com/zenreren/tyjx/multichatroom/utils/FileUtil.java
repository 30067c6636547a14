/*
 * Helpers for a path's last segment and a local file's byte size, both of which accept null.
 */
package com.zenreren.tyjx.multichatroom.utils;

import java.io.File;

/**
 * 文件名和文件大小。
 */
public class FileUtil {

    /**
     * 路径或地址中最后一个 "/" 之后的部分。
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int index = path.lastIndexOf('/');
        return index >= 0 ? path.substring(index + 1) : path;
    }

    /**
     * 文件字节数；文件不存在时为 0。
     */
    public static long getFileSize(String path) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        return file.exists() ? file.length() : 0;
    }
}
