/* Stand-in for the PlayerBase framework com.kk.taurus.playerbase (not served by the registry): receivers implementing
 * this are told the play position about once a second while playing. */
package com.kk.taurus.playerbase.player;

public interface OnTimerUpdateListener {
    void onTimerUpdate(int curr, int duration, int bufferPercentage);
}
