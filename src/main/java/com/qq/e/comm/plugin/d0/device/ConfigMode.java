package com.qq.e.comm.plugin.d0.device;

/**
 * The device's network type (NetworkUtil.getNetworkType), with the value sent in requests and
 * reports and a speed level. Some callers name a type by what it allows: those names stand for
 * the same types.
 */
public enum ConfigMode {
    NONE(0, "none", 0),
    WIFI(1, "wifi", 4),
    NET_2G(2, "2g", 1),
    NET_3G(3, "3g", 2),
    NET_4G(4, "4g", 3);

    /** Wi-Fi: the main network, on which full layouts, cleanups and first flushes run. */
    public static final ConfigMode MAIN = WIFI;
    public static final ConfigMode FULL_LAYOUT = WIFI;
    public static final ConfigMode CLEANUP = WIFI;
    public static final ConfigMode FLUSH_PRIMARY = WIFI;
    /** 4G: the fast mobile network, on which second flushes run. */
    public static final ConfigMode HIGH_SPEED_MOBILE = NET_4G;
    public static final ConfigMode FLUSH_SECONDARY = NET_4G;

    private final int value;
    private final String name;
    private final int level;

    ConfigMode(int value, String name, int level) {
        this.value = value;
        this.name = name;
        this.level = level;
    }

    public int getValue() {
        return value;
    }

    public int getNetworkType() {
        return value;
    }

    public String getName() {
        return name;
    }

    /** Speed level: 0 none, up to 4 for Wi-Fi. */
    public int getLevel() {
        return level;
    }

    /** One bit per type. */
    public int getFlags() {
        return 1 << value;
    }
}
