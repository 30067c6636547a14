/* Stand-in for the OkSocket library com.xuhao.didi (not served by the registry): anything that can be
 * written to the socket as one frame. */
package com.xuhao.didi.core.iocore.interfaces;

public interface ISendable {
    byte[] parse();
}
