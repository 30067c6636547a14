/*
 * Called on the main thread after login() returns 1.
 */
package com.zenreren.base.authentication.base;

/**
 * 登录成功回调
 */
public interface LoginBack {
    void loginSuccess();
}
