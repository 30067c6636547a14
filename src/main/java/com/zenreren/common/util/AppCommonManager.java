package com.zenreren.common.util;

import com.zenreren.common.app.AppManager;

/**
 * A separate activity stack, with the same operations as {@link AppManager}, for the self-study
 * screens, so that closing them all leaves the other screens open.
 */
public class AppCommonManager extends AppManager {

    private static AppCommonManager instance;

    private AppCommonManager() {
    }

    public static synchronized AppCommonManager getAppManager() {
        if (instance == null) {
            instance = new AppCommonManager();
        }
        return instance;
    }
}
