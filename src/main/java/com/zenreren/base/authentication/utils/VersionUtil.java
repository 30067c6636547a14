package com.zenreren.base.authentication.utils;

import android.content.Context;

import com.zenreren.base.authentication.base.AddressOperater;

/**
 * 版本模式：云模式 is when the saved address is a cloud platform address (AddressType type 1).
 */
public class VersionUtil {

    public static boolean isYunModel(Context context) {
        return new AddressOperater(context).getAddressType().getType() == 1;
    }
}
