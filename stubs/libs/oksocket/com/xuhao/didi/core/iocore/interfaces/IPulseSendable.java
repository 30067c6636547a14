/* Stand-in for the OkSocket library com.xuhao.didi (not served by the registry): the heartbeat frame
 * the pulse manager sends. */
package com.xuhao.didi.core.iocore.interfaces;

public interface IPulseSendable extends ISendable {
}
