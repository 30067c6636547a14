/* Stand-in for the OkSocket library com.xuhao.didi (not served by the registry): the unit of work that
 * carries one callback to the thread chosen by OkSocketOptions.ThreadModeToken. */
package com.xuhao.didi.socket.client.impl.client.action;

public class ActionDispatcher {

    public abstract static class ActionRunnable implements Runnable {
    }
}
