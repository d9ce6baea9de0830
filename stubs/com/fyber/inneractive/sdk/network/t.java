package com.fyber.inneractive.sdk.network;

/**
 * Stand-in for the ad network SDK's event kind (outside code): one per reported event name.
 */
public final class t {
    public final String name;

    private t(String name) {
        this.name = name;
    }

    /** The SDK event for an event type, by its name; null for none. */
    public static t a(Object eventType) {
        return eventType == null ? null : new t(eventType.toString());
    }
}
