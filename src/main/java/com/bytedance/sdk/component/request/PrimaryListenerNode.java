package com.bytedance.sdk.component.request;

import com.bytedance.sdk.component.util.callback.RequestListenerNode;

/** The main listener of a component request; any other listener set on it is the fallback one. */
public interface PrimaryListenerNode extends RequestListenerNode {
}
