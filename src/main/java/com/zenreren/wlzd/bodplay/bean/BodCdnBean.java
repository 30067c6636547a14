package com.zenreren.wlzd.bodplay.bean;

/**
 * 点播CDN设置（getvodsetting 返回的一项）。
 */
public class BodCdnBean {
}
