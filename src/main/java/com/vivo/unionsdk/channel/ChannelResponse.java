package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.ParsedData;

/**
 * The server's answer on the app's channel: whether the package is a channel package, and the
 * extra data it carries. Code 0 is success.
 */
public class ChannelResponse extends ParsedData {
    private boolean channelPackage;
    private String extra;

    public boolean isSuccess() {
        return getCode() == 0;
    }

    public boolean isChannelPackage() {
        return channelPackage;
    }

    public void setChannelPackage(boolean channelPackage) {
        this.channelPackage = channelPackage;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
