package com.bykv.vk.openvk.api.proto;

/**
 * The numeric call boundary between the SDK and the program that loads it: each side answers
 * calls by type, with their values in a ValueSet, and shows its own values.
 */
public interface Bridge {
    <T> T call(int type, ValueSet values, Class<T> returnType);

    ValueSet values();
}
