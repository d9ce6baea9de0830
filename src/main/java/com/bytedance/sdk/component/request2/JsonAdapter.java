package com.bytedance.sdk.component.request2;

import java.lang.reflect.Type;

/** Converts bridge parameters and results between JSON text and objects. */
public interface JsonAdapter {
    <T> T fromJson(String json, Type type);

    <T> String toJson(T object);
}
