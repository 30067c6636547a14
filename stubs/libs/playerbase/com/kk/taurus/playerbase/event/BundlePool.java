/* Stand-in for the PlayerBase framework com.kk.taurus.playerbase (not served by the registry): hands out an empty
 * Bundle for an event. */
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

public class BundlePool {

    public static Bundle obtain() {
        return new Bundle();
    }
}
