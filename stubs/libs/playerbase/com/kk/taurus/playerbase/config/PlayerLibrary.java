/* Stand-in for the PlayerBase framework com.kk.taurus.playerbase (not served by the registry): initialises the
 * framework with the application context. */
package com.kk.taurus.playerbase.config;

import android.content.Context;

public class PlayerLibrary {

    public static void init(Context context) {
        AppContextAttach.attach(context);
    }
}
