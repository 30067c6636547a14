/* Stand-in for the PlayerBase framework com.kk.taurus.playerbase (not served by the registry): lets receivers read the
 * player's state. */
package com.kk.taurus.playerbase.receiver;

public interface PlayerStateGetter {
    int getState();

    int getCurrentPosition();

    int getDuration();

    int getBufferPercentage();

    boolean isBuffering();
}
