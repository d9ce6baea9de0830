/*
 * Box subclass whose body starts with one int, kept as value; Box.readBody skips any remaining
 * bytes up to offset.
 */
package com.bytedance.adsdk.mp4.box;

import com.bytedance.adsdk.mp4.parser.io.BoxReader;
import com.common.decrypt_string;

import java.io.IOException;

class SingleIntBox extends Box {
    static final int TYPE = Box.typeCodeOf(decrypt_string.decrypt(new int[]{37021, 251, 249, 220, 201}));

    int value;

    @Override
    void readFields(BoxReader reader) throws IOException {
        value = reader.readInt();
    }
}
