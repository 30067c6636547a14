/*
 * Subclasses the JPush JCommonService with no added behavior; all of its work is inherited.
 */
package com.zenreren.onlinecloudclass.v522.service;

import cn.jpush.android.service.JCommonService;

public class JpushService extends JCommonService {
}
