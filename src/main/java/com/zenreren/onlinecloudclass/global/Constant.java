package com.zenreren.onlinecloudclass.global;

import android.os.Environment;

import java.io.File;

/**
 * App-wide settings of the basic (old) screens.
 */
public class Constant {

    /**
     * School environment type from the basic platform's system config (WS_G_GetSysConfigInfo,
     * read by MainActivity). 3 and 4 are the environments whose timetables show the subject name.
     * 0 until the config has been read.
     */
    public static int EnvironmentType = 0;

    /**
     * Folder of the crash logs; the settings screen counts it in the cache size and clears it.
     */
    public static final String CRASH_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "OnlineCloudClass" + File.separator + "crash" + File.separator;
}
