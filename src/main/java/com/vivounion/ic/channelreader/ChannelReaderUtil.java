package com.vivounion.ic.channelreader;

public class ChannelReaderUtil {
}
