package com.qq.e.comm.plugin.crash;

import com.qq.ads.comm.plugin.util.GzipUtils;

/** The form a crash report is saved in: gzip of its JSON. */
public final class PayloadCodec {
    private PayloadCodec() {
    }

    public static byte[] encode(byte[] data) {
        return GzipUtils.compress(data);
    }
}
