package com.vivounion.ic.channelunit.item;

/**
 * The result of reading the channel from an APK: the channel, or the error that stopped the
 * read. isRight is true for a channel that was found.
 */
public class ChannalInfo {
    private final String channel;
    public Exception mException;

    public ChannalInfo(String channel, Exception exception) {
        this.channel = channel;
        this.mException = exception;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isRight() {
        return mException == null && channel != null && channel.length() > 0;
    }
}
