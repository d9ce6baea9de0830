package com.qq.e.comm.plugin.util.registry;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Ties keys to the value that was current when each key was first asked for: setValue sets the
 * current value, getValue gives a key's value (-1 while none was set).
 */
public final class ValueRegistry {
    private static final ValueRegistry INSTANCE = new ValueRegistry();
    private final ConcurrentHashMap<String, Integer> values = new ConcurrentHashMap<String, Integer>();
    private volatile int current = -1;

    private ValueRegistry() {
    }

    public static ValueRegistry getInstance() {
        return INSTANCE;
    }

    public void setValue(int value) {
        current = value;
    }

    public int getValue(String key) {
        if (key == null) {
            return -1;
        }
        if (current < 0) {
            Integer known = values.get(key);
            return known == null ? -1 : known;
        }
        Integer previous = values.putIfAbsent(key, current);
        return previous == null ? current : previous;
    }
}
