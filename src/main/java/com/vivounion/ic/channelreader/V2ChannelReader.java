package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Reads the channel from the APK signing block: the UTF-8 value of the pair with id
 * {@link #CHANNEL_ID}.
 */
public class V2ChannelReader {
    public static final int CHANNEL_ID = 0x7669766f;

    public static ChannalInfo readChannl(File apk, String packageName) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long eocd = ChannelReaderUtil.findEocd(file);
            ByteBuffer pairs = eocd < 0 ? null : ChannelReaderUtil.findSigningBlock(file, eocd);
            if (pairs == null) {
                return new ChannalInfo(null, null);
            }
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                int id = pairs.getInt();
                int valueLength = (int) length - 4;
                if (valueLength < 0 || valueLength > pairs.remaining()) {
                    break;
                }
                byte[] value = new byte[valueLength];
                pairs.get(value);
                if (id == CHANNEL_ID) {
                    return new ChannalInfo(new String(value, StandardCharsets.UTF_8), null);
                }
            }
            return new ChannalInfo(null, null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
