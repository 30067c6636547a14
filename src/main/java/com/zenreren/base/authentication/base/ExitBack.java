/*
 * Run by LoginActivity on back, and by the login dialog on cancel.
 */
package com.zenreren.base.authentication.base;

/**
 * 用户在登录页选择退出时的回调
 */
public interface ExitBack {
    void exit();
}
