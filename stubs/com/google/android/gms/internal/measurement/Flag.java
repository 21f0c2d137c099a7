package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a flag of the measurement flag library; the remote flag service is replaced by a
 * local store: set(name, value) overrides a flag (null included), clear() drops all overrides.
 */
public final class Flag<T> {
    private static final Map<String, Object> store = new HashMap<>();
    public final String name;
    public final T defaultValue;

    public Flag(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public static synchronized void set(String name, Object value) {
        store.put(name, value);
    }

    public static synchronized void clear() {
        store.clear();
    }

    /** The value set for this flag's name, else its default. */
    @SuppressWarnings("unchecked")
    public T b() {
        synchronized (Flag.class) {
            return store.containsKey(name) ? (T) store.get(name) : defaultValue;
        }
    }
}
