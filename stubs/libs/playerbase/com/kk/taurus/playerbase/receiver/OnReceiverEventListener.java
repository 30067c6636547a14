/* Stand-in for the PlayerBase framework com.kk.taurus.playerbase (not served by the registry): where a receiver's own
 * events (requests like pause or seek, or custom codes) go; the video view listens. */
package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

public interface OnReceiverEventListener {
    void onReceiverEvent(int eventCode, Bundle bundle);
}
