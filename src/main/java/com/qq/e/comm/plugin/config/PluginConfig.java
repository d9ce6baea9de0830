package com.qq.e.comm.plugin.config;

/** The entry type of the availability plug-in that PluginAvailabilityChecker loads (its class comes from the plug-in file). */
public interface PluginConfig {
}
