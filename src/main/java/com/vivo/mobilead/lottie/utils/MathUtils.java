package com.vivo.mobilead.lottie.utils;

import com.vivo.mobilead.lottie.content.KeyPathElementContent;
import com.vivo.mobilead.lottie.model.KeyPath;

import java.util.List;

/*
 * Repackaged Lottie (an Android AAR, not served as a jar here): only the members that
 * StrokeContent calls, written from those calls.
 */
public class MathUtils {
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Adds the content's path to the accumulator when the key path reaches it at this depth. */
    public static void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
                                      KeyPath currentPartialKeyPath, KeyPathElementContent content) {
        String name = content.getClass().getSimpleName();
        if (keyPath.fullyResolvesTo(name, depth)) {
            accumulator.add(currentPartialKeyPath.addKey(name));
        }
    }
}
