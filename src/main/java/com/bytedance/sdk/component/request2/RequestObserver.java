package com.bytedance.sdk.component.request2;

/** Told of each method registered on the bridge. */
public interface RequestObserver {
    void onRegistered(String name);
}
