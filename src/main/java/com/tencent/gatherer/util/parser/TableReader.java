package com.tencent.gatherer.util.parser;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Reads the string table of a dex image and finds the first string that is a version name.
 * Reads by absolute index, so the buffer's position does not matter.
 */
public class TableReader {
    private static final Pattern VERSION = Pattern.compile("\\d+(\\.\\d+)+");
    private static final int STRING_IDS_SIZE_OFFSET = 0x38;
    private static final int STRING_IDS_OFF_OFFSET = 0x3C;

    private final ByteBuffer buffer;

    public TableReader(ByteBuffer buffer) {
        this.buffer = buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
    }

    public static boolean isVersion(String text) {
        return text != null && VERSION.matcher(text).matches();
    }

    public static boolean isVersion(byte[] bytes) {
        return bytes != null && isVersion(new String(bytes, StandardCharsets.US_ASCII));
    }

    /**
     * The first version name in the string table, or null when there is none.
     */
    public String findVersion() {
        int count = buffer.getInt(STRING_IDS_SIZE_OFFSET);
        int idsOffset = buffer.getInt(STRING_IDS_OFF_OFFSET);
        for (int i = 0; i < count; i++) {
            String value = readString(buffer.getInt(idsOffset + i * 4));
            if (isVersion(value)) {
                return value;
            }
        }
        return null;
    }

    // A string entry is its length as ULEB128, then the bytes up to a NUL.
    private String readString(int offset) {
        int pos = offset;
        while ((buffer.get(pos) & 0x80) != 0) {
            pos++;
        }
        pos++;
        int end = pos;
        while (buffer.get(end) != 0) {
            end++;
        }
        byte[] bytes = new byte[end - pos];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = buffer.get(pos + i);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
