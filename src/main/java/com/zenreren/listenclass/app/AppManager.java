package com.zenreren.listenclass.app;

/**
 * Stack of the open listen-class screens (questions, votes, debates...), so the main screen can
 * ask whether one is open and close it when the teacher ends it. Works as the platform's
 * {@link com.zenreren.common.app.AppManager}, with a stack of its own.
 */
public class AppManager extends com.zenreren.common.app.AppManager {

    private static AppManager instance;

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }
}
