/*
 * Measures, empties and labels on-disk storage: getFolderSize sums file lengths by recursing into
 * directories, deleteFolderFile clears a directory depth-first, and FormetFileSize turns a byte
 * count into a short text with a unit, stepping by 1024.
 */
package com.zenreren.onlinecloudclass.basic.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 文件夹大小统计、删除与大小格式化
 */
public class SysFileUtil {

    /**
     * 文件或文件夹（含子目录）的总字节数，null或不存在返回0
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error or when the folder cannot be read, so such a
        // folder counts as 0 bytes.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * 删除文件夹下的所有文件与子目录（文件夹本身保留）；传入文件时删除该文件
     */
    public static void deleteFolderFile(String filePath) {
        if (filePath == null || filePath.length() == 0) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isDirectory()) {
                        // The subfolder is emptied first because File.delete fails on a non-empty
                        // directory; the delete result is not checked, so a failure is not
                        // reported.
                        deleteFolderFile(f.getAbsolutePath());
                    }
                    f.delete();
                }
            }
        } else {
            file.delete();
        }
    }

    /**
     * 字节数格式化为 B / KB / MB / GB，保留两位小数
     */
    public static String FormetFileSize(long size) {
        double kiloByte = size / 1024d;
        if (kiloByte < 1) {
            return size + "B";
        }
        double megaByte = kiloByte / 1024d;
        if (megaByte < 1) {
            // Example: 1536 bytes gives 1.5 KB, printed as 1.50KB; counts below 1024 bytes return
            // the plain number, e.g. 1023B.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024d;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
