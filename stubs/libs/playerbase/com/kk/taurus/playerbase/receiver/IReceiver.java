/* Stand-in for the PlayerBase framework com.kk.taurus.playerbase (not served by the registry): a component that lives
 * in a receiver group and receives the player's events. */
package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

public interface IReceiver {

    void bindGroup(IReceiverGroup receiverGroup);

    void bindReceiverEventListener(OnReceiverEventListener listener);

    void bindStateGetter(PlayerStateGetter stateGetter);

    void onReceiverBind();

    void onReceiverUnBind();

    void onPlayerEvent(int eventCode, Bundle bundle);

    void onErrorEvent(int eventCode, Bundle bundle);

    void onReceiverEvent(int eventCode, Bundle bundle);

    Bundle onPrivateEvent(int eventCode, Bundle bundle);

    void setKey(String key);

    String getKey();
}
