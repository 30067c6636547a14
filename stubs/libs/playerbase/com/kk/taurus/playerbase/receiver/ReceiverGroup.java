/* Stand-in for the PlayerBase framework com.kk.taurus.playerbase (not served by the registry): the receiver group:
 * receivers in insertion order, a shared GroupValue, and change listeners (the video view uses them
 * to attach and detach covers). */
package com.kk.taurus.playerbase.receiver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReceiverGroup implements IReceiverGroup {

    private final Map<String, IReceiver> receivers = new LinkedHashMap<>();
    private final List<OnReceiverGroupChangeListener> changeListeners = new CopyOnWriteArrayList<>();
    private final GroupValue groupValue;

    public ReceiverGroup() {
        this(null);
    }

    public ReceiverGroup(GroupValue groupValue) {
        this.groupValue = groupValue != null ? groupValue : new GroupValue();
    }

    @Override
    public void addReceiver(String key, IReceiver receiver) {
        if (key == null || receiver == null) {
            return;
        }
        IReceiver old = receivers.get(key);
        if (old != null) {
            removeReceiver(key);
        }
        receiver.setKey(key);
        receiver.bindGroup(this);
        receivers.put(key, receiver);
        receiver.onReceiverBind();
        for (OnReceiverGroupChangeListener listener : changeListeners) {
            listener.onReceiverAdd(key, receiver);
        }
    }

    @Override
    public void removeReceiver(String key) {
        IReceiver receiver = receivers.remove(key);
        if (receiver == null) {
            return;
        }
        for (OnReceiverGroupChangeListener listener : changeListeners) {
            listener.onReceiverRemove(key, receiver);
        }
        receiver.onReceiverUnBind();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends IReceiver> T getReceiver(String key) {
        return (T) receivers.get(key);
    }

    @Override
    public void forEach(OnLoopListener loopListener) {
        for (IReceiver receiver : new ArrayList<>(receivers.values())) {
            loopListener.onEach(receiver);
        }
    }

    @Override
    public void clearReceivers() {
        for (String key : new ArrayList<>(receivers.keySet())) {
            removeReceiver(key);
        }
    }

    @Override
    public GroupValue getGroupValue() {
        return groupValue;
    }

    @Override
    public void addOnReceiverGroupChangeListener(OnReceiverGroupChangeListener listener) {
        if (listener != null && !changeListeners.contains(listener)) {
            changeListeners.add(listener);
        }
    }

    @Override
    public void removeOnReceiverGroupChangeListener(OnReceiverGroupChangeListener listener) {
        changeListeners.remove(listener);
    }
}
