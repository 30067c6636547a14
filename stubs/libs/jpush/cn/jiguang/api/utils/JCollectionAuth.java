/* Stand-in for the JPush push SDK cn.jpush / cn.jiguang (not served by the registry): records whether the
 * user has allowed the push SDK to run (privacy consent). */
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    private static volatile boolean sAuth;

    public static void setAuth(Context context, boolean auth) {
        sAuth = auth;
    }

    public static boolean getAuth(Context context) {
        return sAuth;
    }
}
