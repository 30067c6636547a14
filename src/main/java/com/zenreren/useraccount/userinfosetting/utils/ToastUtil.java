package com.zenreren.useraccount.userinfosetting.utils;

/**
 * The account module's name for com.zenreren.onlinecloudclass.utils.ToastUtil.
 */
public class ToastUtil extends com.zenreren.onlinecloudclass.utils.ToastUtil {
}
