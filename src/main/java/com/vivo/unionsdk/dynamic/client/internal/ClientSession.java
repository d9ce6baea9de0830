package com.vivo.unionsdk.dynamic.client.internal;

/**
 * Which client serves the app: its name, version and host API version, and whether it runs
 * from the downloaded plugin (dynamic) or is the built-in one.
 */
public class ClientSession {
    /** The version code of this SDK build. */
    public static final int SDK_VERSION_CODE = 4870;
    private static final ClientSession INSTANCE = new ClientSession();
    private String packageName;
    private String name;
    private boolean dynamic;
    private boolean started;
    private String apiVersion;

    public static ClientSession getInstance() {
        return INSTANCE;
    }

    public synchronized void start(String packageName, String name, boolean dynamic, String apiVersion) {
        this.packageName = packageName;
        this.name = name;
        this.dynamic = dynamic;
        this.apiVersion = apiVersion;
        this.started = true;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public int getVersionCode() {
        return SDK_VERSION_CODE;
    }

    /** The host's API version when the client runs as a plugin; empty for the built-in one. */
    public String getApiVersion() {
        return apiVersion;
    }

    /** True when the client runs from the downloaded plugin. */
    public boolean isActive() {
        return started && dynamic;
    }

    /** True before any client started. */
    public boolean isUnavailable() {
        return !started;
    }
}
