/* Stand-in for the old (4.x) Sina Weibo SDK com.sina.weibo.sdk (not served by the registry). Weibo
 * sign-in is not rebuilt: install only records the app's AuthInfo. */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    private static AuthInfo sAuthInfo;

    public static void install(Context context, AuthInfo authInfo) {
        sAuthInfo = authInfo;
    }

    public static AuthInfo getAuthInfo() {
        return sAuthInfo;
    }
}
