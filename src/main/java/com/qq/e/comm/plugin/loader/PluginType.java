package com.qq.e.comm.plugin.loader;

/** The plug-ins the loader fetches; the type goes into the loader's reports. */
public enum PluginType {
    AVAILABILITY(1);

    public final int type;

    PluginType(int type) {
        this.type = type;
    }
}
