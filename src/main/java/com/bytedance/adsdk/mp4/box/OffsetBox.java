/*
 * Box subclass whose body starts with two ints, read into major then minor; Box.readBody skips the
 * rest up to offset.
 */
package com.bytedance.adsdk.mp4.box;

import com.bytedance.adsdk.mp4.parser.io.BoxReader;
import com.common.decrypt_string;

import java.io.IOException;

class OffsetBox extends Box {
    static final int TYPE = Box.typeCodeOf(decrypt_string.decrypt(new int[]{12446, 255, 253, 202, 210}));

    int major;
    int minor;

    @Override
    void readFields(BoxReader reader) throws IOException {
        major = reader.readInt();
        minor = reader.readInt();
    }
}
