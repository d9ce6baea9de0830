package com.vivo.mobilead.util;

import com.vivo.mobilead.deviceid.DeviceIdHelper;
import com.vivo.mobilead.manager.VivoAdHelper;

/**
 * The SDK's device-side settings that requests carry: the user agent, the device ids known so
 * far, the status string and count of the last server answer, and what the app allows the SDK to
 * read (network info, OAID).
 */
public class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();

    private volatile String extraInfo;
    private volatile String dtaid;
    private volatile String statusInfo;
    private volatile int statusCount;
    private volatile boolean restricted;
    private volatile boolean networkInfoAllowed = true;
    private volatile boolean oaidEnabled = true;

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    /** The VAID the device's id helper finds (as PhoneInfo.getOaid hands on for the OAID). */
    public String getVaid() {
        DeviceIdHelper helper = DeviceIdHelper.getInstance();
        helper.setContext(VivoAdHelper.from().getContext());
        return helper.getVaid();
    }

    public String getDtaid() {
        return dtaid;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    public int getStatusCount() {
        return statusCount;
    }

    /** Whether the app restricted what the SDK may collect. */
    public boolean isRestricted() {
        return restricted;
    }

    public boolean isNetworkInfoAllowed() {
        return networkInfoAllowed;
    }

    public boolean isOaidEnabled() {
        return oaidEnabled && VivoAdHelper.from().isInit();
    }
}
