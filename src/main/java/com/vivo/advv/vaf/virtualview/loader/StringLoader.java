package com.vivo.advv.vaf.virtualview.loader;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives each attribute name of the templates a stable numeric id.
 */
public class StringLoader {
    private final Map<String, Integer> ids = new HashMap<>();

    public synchronized int getStringId(String name, boolean create) {
        Integer id = ids.get(name);
        if (id == null) {
            id = name == null ? 0 : name.hashCode();
            ids.put(name, id);
        }
        return id;
    }
}
