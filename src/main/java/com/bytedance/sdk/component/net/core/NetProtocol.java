package com.bytedance.sdk.component.net.core;

/** The HTTP version a response came over. */
public enum NetProtocol {
    HTTP_1_0, HTTP_1_1, HTTP_2
}
