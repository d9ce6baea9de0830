/*
 * Box subclass whose body is read as flags, then index, then a fixed five-byte array; Box.readBody
 * skips anything left within offset.
 */
package com.bytedance.adsdk.mp4.box;

import com.bytedance.adsdk.mp4.parser.io.BoxReader;
import com.common.decrypt_string;

import java.io.IOException;

class ByteArrayBox extends Box {
    static final int TYPE = Box.typeCodeOf(decrypt_string.decrypt(new int[]{9813, 28, 29, 17, 7}));

    int index;
    int flags;
    byte[] data = new byte[5];

    @Override
    void readFields(BoxReader reader) throws IOException {
        flags = reader.readInt();
        index = reader.readInt();
        reader.read(data, 0, data.length);
    }
}
