package com.zenreren.themetalk.helper;

import android.content.Context;
import android.content.res.Resources;

import com.zenreren.themetalk.utils.EmoticonsKeyboardUtils;

/**
 * Keyboard height (the self-study DisplayKeyboardUtils) and the status bar height. init reads
 * the keyboard height saved on an earlier run.
 */
public class DisplayKeyboardUtils extends com.zenreren.onlineclass.selfstudyclass.utils.DisplayKeyboardUtils {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        int saved = EmoticonsKeyboardUtils.getDefKeyboardHeight(sContext);
        if (saved > 0) {
            sKeyboardHeight = saved;
        }
    }

    public static int getStatusBarHeight() {
        Resources res = sContext != null ? sContext.getResources() : Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
