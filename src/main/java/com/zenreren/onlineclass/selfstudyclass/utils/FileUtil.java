package com.zenreren.onlineclass.selfstudyclass.utils;

import com.zenreren.onlineclass.selfstudyclass.R;

import java.text.DecimalFormat;

/**
 * File helpers of the chat screens: the common type detection plus the icon of each type and a
 * readable size.
 */
public class FileUtil extends com.zenreren.common.util.FileUtil {

    /** Icon of a type from {@link #getType(String)}. */
    public static int getResIcon(int type) {
        switch (type) {
            case 0:
                return R.drawable.ic_res_photo_v522;
            case 1:
                return R.drawable.ic_res_music_v522;
            case 2:
                return R.drawable.ic_res_pdf_v522;
            case 3:
                return R.drawable.ic_res_ppt_v522;
            case 4:
                return R.drawable.ic_res_excel_v522;
            case 5:
                return R.drawable.ic_res_word_v522;
            case 8:
                return R.drawable.ic_res_txt_v522;
            case 9:
                return R.drawable.ic_res_video_v522;
            case 10:
                return R.drawable.ic_res_html_v522;
            default:
                return R.drawable.ic_res_other_v522;
        }
    }

    /** Bytes as B / KB / MB / GB with up to two decimals. */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
