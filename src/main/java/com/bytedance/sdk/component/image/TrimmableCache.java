package com.bytedance.sdk.component.image;

/** A cache that can be cut down to a share of its limit (0 empties it). */
public interface TrimmableCache {
    void trimToRatio(double ratio);
}
