package com.bytedance.adsdk.mp4.box;

import android.text.TextUtils;

import com.bytedance.adsdk.mp4.parser.io.BoxReader;
import com.common.decrypt_string;

import java.io.IOException;

class Box {
    int type;
    int offset;
    int trailer;
    int size;

    /**
     * Consumes exactly offset bytes: if readFields reads more than offset this throws, and any
     * unread rest is skipped so the next box starts in step.
     */
    void readBody(BoxReader reader) throws IOException {
        int start = reader.available();
        readFields(reader);
        int read = start - reader.available();

        if (read > offset)
            throw new IOException(decrypt_string.decrypt(new int[]{43735, 152, 162, 163, 247, 184, 177, 247, 180, 191, 162, 185, 188, 247, 182, 165, 178, 182}));

        // skip the part of the body that readFields left unread
        if (read < offset) reader.skip(offset - read);
    }

    void readFields(BoxReader reader) throws IOException {
    }

    // packs a four-character type into an int, first character in the lowest byte
    static int typeCodeOf(String type) {
        // Null, empty or non-four-character input maps to 0xbadeffff instead of a code.
        if (TextUtils.isEmpty(type) || type.length() != 4) return 0xbadeffff;

        return (type.charAt(0) & 0XFF) | (type.charAt(1) & 0XFF) << 8 | (type.charAt(2) & 0XFF) << 16 | (type.charAt(3) & 0XFF) << 24;
    }
}
