package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' Feature (not served as a jar): a named API feature and its version.
 */
public class Feature {

    private final String name;
    private final long version;

    public Feature(String name, long version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public long getVersion() {
        return version;
    }
}
