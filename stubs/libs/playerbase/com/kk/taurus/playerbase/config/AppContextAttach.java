/* Stand-in for the PlayerBase framework com.kk.taurus.playerbase (not served by the registry): holds the application
 * context given to PlayerLibrary.init. */
package com.kk.taurus.playerbase.config;

import android.content.Context;

public class AppContextAttach {

    private static Context sContext;

    public static void attach(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getApplicationContext() {
        return sContext;
    }
}
