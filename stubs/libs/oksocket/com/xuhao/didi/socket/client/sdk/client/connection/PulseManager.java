/* Stand-in for the OkSocket library com.xuhao.didi (not served by the registry): the heartbeat. Once
 * pulse() is called it sends the pulse frame every pulse frequency; each send that is not answered
 * by feed() counts as lost, and when more than the allowed number are lost the connection is
 * dropped with an error. */
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PulseManager {

    private final ConnectionManagerImpl manager;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private IPulseSendable pulseSendable;
    private ScheduledFuture<?> task;
    private int loseTimes;

    PulseManager(ConnectionManagerImpl manager) {
        this.manager = manager;
    }

    public synchronized PulseManager setPulseSendable(IPulseSendable sendable) {
        this.pulseSendable = sendable;
        return this;
    }

    public IPulseSendable getPulseSendable() {
        return pulseSendable;
    }

    public synchronized void pulse() {
        dead();
        loseTimes = 0;
        long frequency = Math.max(100, manager.getOption().getPulseFrequency());
        task = timer.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                beat();
            }
        }, frequency, frequency, TimeUnit.MILLISECONDS);
    }

    public synchronized void feed() {
        loseTimes = 0;
    }

    public synchronized void dead() {
        if (task != null) {
            task.cancel(false);
            task = null;
        }
        loseTimes = 0;
    }

    public synchronized int getLoseTimes() {
        return loseTimes;
    }

    private void beat() {
        IPulseSendable sendable;
        synchronized (this) {
            if (!manager.isConnect()) {
                dead();
                return;
            }
            int allowed = manager.getOption().getPulseFeedLoseTimes();
            if (allowed >= 0 && loseTimes > allowed) {
                dead();
                manager.dropConnection(new Exception("heartbeat: " + loseTimes + " pulses not fed"));
                return;
            }
            loseTimes++;
            sendable = pulseSendable;
        }
        if (sendable != null) {
            manager.sendPulse(sendable);
        }
    }
}
