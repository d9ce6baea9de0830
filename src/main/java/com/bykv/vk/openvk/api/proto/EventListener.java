package com.bykv.vk.openvk.api.proto;

/** The other side's listener for events by type; it answers with values (or null). */
public interface EventListener {
    ValueSet onEvent(int type, Result result);
}
