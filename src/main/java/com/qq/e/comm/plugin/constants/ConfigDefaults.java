package com.qq.e.comm.plugin.constants;

/** Defaults for the network settings when the remote config has none. */
public interface ConfigDefaults {
    /** Size level: 1 keeps the built-in Wi-Fi and cellular ranges. */
    int LEVEL = 1;
    /** Mode 1: no speed test (only 2 enables it). */
    int MODE = 1;
    /** Switches are off unless the config sets 1. */
    int FEATURE_SWITCH = 0;
    int CONFIG_SWITCH = 0;
    /** Speed tests done before the test stops. */
    int THRESHOLD = 3;
}
