package com.bytedance.sdk.component.image;

/** A callback a request can carry. */
public interface RequestCallback {
}
