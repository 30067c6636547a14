/* Stand-in for the PlayerBase framework com.kk.taurus.playerbase (not served by the registry): values shared by the
 * receivers of a group. Putting a value tells every registered listener whose filter keys contain
 * that key. */
package com.kk.taurus.playerbase.receiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class GroupValue {

    private final Map<String, Object> values = new HashMap<>();
    private final List<IReceiverGroup.OnGroupValueUpdateListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<IReceiverGroup.OnGroupValueUpdateListener, List<String>> filters = new HashMap<>();

    public void registerOnGroupValueUpdateListener(IReceiverGroup.OnGroupValueUpdateListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        String[] keys = listener.filterKeys();
        filters.put(listener, keys == null ? new ArrayList<String>() : Arrays.asList(keys));
        listeners.add(listener);
        // tell the new listener the values it watches that are already set
        for (String key : filters.get(listener)) {
            if (values.containsKey(key)) {
                listener.onValueUpdate(key, values.get(key));
            }
        }
    }

    public void unregisterOnGroupValueUpdateListener(IReceiverGroup.OnGroupValueUpdateListener listener) {
        listeners.remove(listener);
        filters.remove(listener);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putLong(String key, long value) {
        put(key, value);
    }

    public void putFloat(String key, float value) {
        put(key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putObject(String key, Object value) {
        put(key, value);
    }

    private void put(String key, Object value) {
        values.put(key, value);
        for (IReceiverGroup.OnGroupValueUpdateListener listener : listeners) {
            List<String> keys = filters.get(listener);
            if (keys != null && keys.contains(key)) {
                listener.onValueUpdate(key, value);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) values.get(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public int getInt(String key, int defaultValue) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    public void clear() {
        values.clear();
    }
}
