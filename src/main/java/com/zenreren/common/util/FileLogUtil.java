/*
 * Appends timestamped lines to daily text files, one per log category, under logFilePath. Nothing
 * is written unless the debug flag is on and a path has been set. Each call opens the file in
 * append mode, writes one line and closes it. The timestamp helper also sets the process-wide
 * default time zone.
 */
package com.zenreren.common.util;

import android.text.TextUtils;

import com.socks.library.KLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class FileLogUtil {
    /**
     * Joined directly to the date with no separator added, so it must end with a path separator.
     * With one, type 2 writes <path><yyyy-MM-dd>_FTPLog.txt; without one, the date is joined onto
     * the folder name.
     */
    public static String logFilePath="";
    public static void writeLogFile(String msgText,int type) {
        //只有在开发过程中会写入日志
        if (!isDebug){
            return;
        }
        KLog.i("logFilePath "+logFilePath);
        // An empty path turns the call into a no-op, apart from the log line above.
        if (TextUtils.isEmpty(logFilePath)){
            return;
        }
        // Uses the current default time zone, which becomes Asia/Shanghai after the first call to
        // currentTime2MyFormat.
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        String day = dayFormat.format(new Date(System.currentTimeMillis()));
        //日志文件路径
        File fileDir = new File(logFilePath);
        if (!fileDir.exists()){
            fileDir.mkdirs();
        }
        File logFile = null;
        // Only types 0, 1, 2 and 4 have files; 3 and any other value leave logFile null, so the
        // method returns below.
        if (type==0){
            //TCP日志文件
            logFile = new File(logFilePath + day + "_TCPLog.txt");
        }else if (type==1){
            //FILE日志文件
            logFile = new File(logFilePath + day + "_FILELOG.txt");
        }else if (type==2){
            //FTP日志文件
            logFile = new File(logFilePath + day + "_FTPLog.txt");
        }else if (type==4){
            //webSocket日志文件
            logFile = new File(logFilePath + day + "_WebsocketLog.txt");
        }
        if (logFile == null) {
            return;
        }
        if (!logFile.exists()) {
            try {
                // A failure here is only printed; the FileWriter below still tries to create the
                // file itself.
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            FileWriter writer = null;
            writer = new FileWriter(logFile, true);
            // Each line ends with a lone carriage return, and a full-width colon separates the
            // time from the text.
            String logLine = currentTime2MyFormat(System.currentTimeMillis())+"："+msgText+"\r";
            // The line is encoded as UTF-8 and decoded again with the platform default charset
            // before FileWriter encodes it with that default.
            byte[] bytes = logLine.getBytes("UTF-8");
            String sCurrentLine = null;
            sCurrentLine = new String(bytes);
            writer.write(sCurrentLine);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String currentTime2MyFormat(long currentTime) {
        String myFormatTime = "";
        // 将系统默认时区设为上海
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        myFormatTime = formatter.format(currentTime);
        return myFormatTime;
    }
    /**
     * Checked first in writeLogFile; while it is false, nothing is written.
     */
    private static boolean isDebug = true;
}
