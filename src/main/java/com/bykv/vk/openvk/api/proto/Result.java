package com.bykv.vk.openvk.api.proto;

/** The outcome of a call across the Bridge boundary: success, code, message and its values. */
public interface Result {
    boolean isSuccess();

    int code();

    String message();

    ValueSet values();
}
