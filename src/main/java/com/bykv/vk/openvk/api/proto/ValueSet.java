package com.bykv.vk.openvk.api.proto;

/** Values keyed by integer slots, passed across a Bridge call. */
public interface ValueSet {
    /** The value in the slot as the given type, or null when absent or of another type. */
    <T> T objectValue(int key, Class<T> type);

    /** The slot's number, 0 when absent or not a number. */
    int intValue(int key);
}
