package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Reads the channel from the zip comment of an APK signed without scheme v2: the comment is
 * the UTF-8 channel.
 */
public class V1ChannelReader {
    public static ChannalInfo readChannel(File apk, String packageName) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long eocd = ChannelReaderUtil.findEocd(file);
            if (eocd < 0) {
                return new ChannalInfo(null, null);
            }
            int length = (int) (file.length() - eocd - ChannelReaderUtil.EOCD_SIZE);
            if (length <= 0) {
                return new ChannalInfo(null, null);
            }
            byte[] comment = new byte[length];
            file.seek(eocd + ChannelReaderUtil.EOCD_SIZE);
            file.readFully(comment);
            return new ChannalInfo(new String(comment, StandardCharsets.UTF_8).trim(), null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
