package com.qq.e.comm.plugin.util.archive;

import java.nio.ByteBuffer;

/** Where the parts of an APK's signature lie: the wanted signing-block pair and the offsets. */
class ZipSections {
    final ByteBuffer pair;
    final long signingBlockOffset;
    final long centralDirOffset;
    final long eocdOffset;
    final ByteBuffer eocd;

    ZipSections(ByteBuffer pair, long signingBlockOffset, long centralDirOffset, long eocdOffset, ByteBuffer eocd) {
        this.pair = pair;
        this.signingBlockOffset = signingBlockOffset;
        this.centralDirOffset = centralDirOffset;
        this.eocdOffset = eocdOffset;
        this.eocd = eocd;
    }
}
