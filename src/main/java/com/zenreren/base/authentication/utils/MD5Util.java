package com.zenreren.base.authentication.utils;

/**
 * Same helper as com.zenreren.common.util.MD5Util (getMD5), reached under this package's name.
 */
public class MD5Util extends com.zenreren.common.util.MD5Util {
}
