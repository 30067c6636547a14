/* Stand-in for the LogToFile library com.itgoyo.logtofilelibrary (not served by the registry): each
 * write goes to logcat and is appended, with a time stamp, to LogToFile/log.txt on external storage
 * when that storage is writable. */
package com.itgoyo.logtofilelibrary;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogToFileUtils {

    private static final String TAG = "LogToFileUtils";

    public static synchronized void write(Object message) {
        String text = String.valueOf(message);
        Log.i(TAG, text);
        try {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return;
            }
            File dir = new File(Environment.getExternalStorageDirectory(), "LogToFile");
            if (!dir.exists() && !dir.mkdirs()) {
                return;
            }
            Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, "log.txt"), true), "UTF-8");
            try {
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
                writer.write(time + " " + text + "\n");
            } finally {
                writer.close();
            }
        } catch (Exception e) {
            Log.w(TAG, "cannot append to log file: " + e.getMessage());
        }
    }
}
