package com.bykv.vk.openvk.api.proto;

/** Values keyed by integer slots, passed across a Bridge call. */
public interface ValueSet {
    /** The value in the slot as the given type, or null when absent or of another type. */
    <T> T objectValue(int key, Class<T> type);

    /** The slot's number, 0 when absent or not a number. */
    int intValue(int key);

    /** The slot's flag, false when absent or not a Boolean. */
    default boolean booleanValue(int key) {
        return Boolean.TRUE.equals(objectValue(key, Boolean.class));
    }

    /** The slot's text, null when absent or not a String. */
    default String stringValue(int key) {
        return objectValue(key, String.class);
    }

    /** The slot's array as the given array type, or null when absent or of another type. */
    default <T> T arrayValue(int key, Class<T> arrayType) {
        return objectValue(key, arrayType);
    }
}
