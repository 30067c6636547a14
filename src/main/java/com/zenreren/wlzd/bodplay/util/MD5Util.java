package com.zenreren.wlzd.bodplay.util;

/**
 * 点播模块的 MD5 工具，与公共模块的 MD5Util 相同。
 */
public class MD5Util extends com.zenreren.common.util.MD5Util {
}
