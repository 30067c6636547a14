package com.zenreren.base.authentication.utils;

/**
 * 应用是否经过启动页初始化 (WelcomeActivity sets it; later screens go back to the start when it is unset).
 */
public class LGInitConstans {
    private static boolean appInit = false;

    public static boolean isAppInit() {
        return appInit;
    }

    public static void setAppInit(boolean init) {
        appInit = init;
    }
}
