package com.bytedance.sdk.component.http;

/** The client that a request was made by. */
public interface Owner {
}
