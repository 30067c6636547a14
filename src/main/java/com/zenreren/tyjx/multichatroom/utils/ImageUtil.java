/*
 * Reads a whole file into memory in 8 KB chunks and returns it as one Base64 string, or null when
 * opening or reading fails.
 */
package com.zenreren.tyjx.multichatroom.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 把图片/语音文件编码成 Base64 随聊天消息发送。
 */
public class ImageUtil {

    /**
     * 读不到文件时返回 null。
     */
    public static String getBase64StringFromFile(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // NO_WRAP leaves out the line breaks that the default flag inserts every 76
            // characters, so the result is a single line.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream stays null if the FileInputStream constructor throws, so only a stream
            // that was opened gets closed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
