package com.bytedance.sdk.openadsdk.model.settings.config;

/** A location the app hands the SDK (when the SDK may not read the device's own). */
public class LocationResult {
    private final double latitude;
    private final double longitude;

    public LocationResult(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
