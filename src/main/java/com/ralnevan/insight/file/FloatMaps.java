package com.ralnevan.insight.file;

import java.util.Map;

/**
 * Sums the values of a map of loads.
 */
public final class FloatMaps {
    private FloatMaps() {
    }

    public static Float aggregate(Map<String, Float> values) {
        float sum = 0f;
        for (Float value : values.values()) {
            if (value != null) {
                sum += value;
            }
        }
        return sum;
    }
}
