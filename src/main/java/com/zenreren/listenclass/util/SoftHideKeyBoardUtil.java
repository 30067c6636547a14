package com.zenreren.listenclass.util;

import android.app.Activity;

/**
 * Keeps a full-screen screen's input fields above the soft keyboard; the same work as
 * {@link AndroidBug5497Workaround}.
 */
public class SoftHideKeyBoardUtil {

    public static void assistActivity(Activity activity) {
        AndroidBug5497Workaround.assistActivity(activity);
    }
}
