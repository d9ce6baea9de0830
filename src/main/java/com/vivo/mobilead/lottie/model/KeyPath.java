package com.vivo.mobilead.lottie.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
 * Repackaged Lottie (an Android AAR, not served as a jar here): only the members that
 * StrokeContent calls, written from those calls.
 */
public class KeyPath {
    private final List<String> keys;

    public KeyPath(String... keys) {
        this.keys = new ArrayList<>(Arrays.asList(keys));
    }

    /** This path with one more key. */
    public KeyPath addKey(String key) {
        KeyPath path = new KeyPath();
        path.keys.addAll(keys);
        path.keys.add(key);
        return path;
    }

    /** Whether the key at the depth is the given name or a wildcard. */
    public boolean matches(String key, int depth) {
        if (depth >= keys.size()) {
            return false;
        }
        String k = keys.get(depth);
        return k.equals(key) || k.equals("*") || k.equals("**");
    }

    public boolean fullyResolvesTo(String key, int depth) {
        return depth == keys.size() - 1 && matches(key, depth);
    }
}
