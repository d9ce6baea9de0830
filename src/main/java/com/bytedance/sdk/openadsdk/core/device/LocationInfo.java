package com.bytedance.sdk.openadsdk.core.device;

/** A location fix as LocationHelper keeps it: latitude, longitude and the time it was taken. */
public class LocationInfo {
    public final float latitude;
    public final float longitude;
    public final long timestamp;

    public LocationInfo(float latitude, float longitude, long timestamp) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.timestamp = timestamp;
    }
}
