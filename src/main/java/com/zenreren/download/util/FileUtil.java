package com.zenreren.download.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where downloads are saved: /download/&lt;package&gt;/files/ on external storage, under a folder
 * of the user once setUserId was given one. Paths end with '/'.
 */
public class FileUtil {

    private static String userId;

    public static void setUserId(String id) {
        userId = id;
    }

    /** The common download folder. */
    public static String getDownloadRootDir(Context context) {
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/download/" + context.getPackageName() + "/files/";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }

    /** The folder new downloads go to. */
    public static String getFileDownloadDir(Context context) {
        String dir = getDownloadRootDir(context);
        if (userId != null && !userId.isEmpty()) {
            dir = dir + userId + "/";
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return dir;
    }
}
