/*
 * Box subclass that reads a fixed header of five ints, two shorts and two bytes from its body.
 */
package com.bytedance.adsdk.mp4.box;

import com.bytedance.adsdk.mp4.parser.io.BoxReader;
import com.common.decrypt_string;

import java.io.IOException;

class TrackHeaderBox extends Box {
    static final int TYPE = Box.typeCodeOf(decrypt_string.decrypt(new int[]{10714, 188, 185, 142, 150}));

    int creationTime;
    int modificationTime;
    int timescale;
    int duration;
    int rate;
    short volume;
    short layer;
    byte matrixFlag;

    byte pad;

    @Override
    void readFields(BoxReader reader) throws IOException {
        creationTime = reader.readInt();
        modificationTime = reader.readInt();
        timescale = reader.readInt();
        duration = reader.readInt();
        rate = reader.readInt();
        volume = reader.readShort();
        layer = reader.readShort();
        matrixFlag = reader.readByte();
        pad = reader.readByte();
    }
}
