package com.qq.e.comm.plugin.core.refresh;

/**
 * The running plug-in's version and its build tag, from the init parameters
 * (PluginManager.getVersionInfo()); reports and requests carry both.
 */
public class AdRequestInfo {
    private final int version;
    private final String tag;

    public AdRequestInfo(int version, String tag) {
        this.version = version;
        this.tag = tag;
    }

    public int getVersion() {
        return version;
    }

    public int getVersionCode() {
        return version;
    }

    public int getPluginVersion() {
        return version;
    }

    public String getRequestId() {
        return tag;
    }

    public String getRequestType() {
        return tag;
    }
}
