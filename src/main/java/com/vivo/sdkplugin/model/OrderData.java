package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.net.ParsedData;

/**
 * The play-time configuration the server sends: its state (1 = in force), the countdown in
 * minutes, the poll interval in minutes, its version and the extra parameter for the limit page.
 */
public class OrderData extends ParsedData {
    private int type;
    private String version;
    private String extraParam;
    private int countdownMinutes;
    private int pollInterval;

    public void setType(int type) {
        this.type = type;
    }

    /** The configuration's version id. */
    public void setOrderId(String orderId) {
        this.version = orderId;
    }

    public String getVersion() {
        return version;
    }

    /** The extra parameter handed to the limit page. */
    public void setToken(String token) {
        this.extraParam = token;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public void setCount(int count) {
        this.countdownMinutes = count;
    }

    public int getCountdownMinutes() {
        return countdownMinutes;
    }

    public void setFlag(int flag) {
        this.pollInterval = flag;
    }

    public int getPollInterval() {
        return pollInterval;
    }

    public int getState() {
        return getStatus();
    }
}
