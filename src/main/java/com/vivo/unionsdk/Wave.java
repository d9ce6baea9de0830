package com.vivo.unionsdk;

import java.nio.charset.StandardCharsets;

/**
 * The request-sign hash: a 64-bit FNV-1a over the UTF-8 bytes of the text.
 */
public class Wave {
    private static final long OFFSET = 0xcbf29ce484222325L;
    private static final long PRIME = 0x100000001b3L;

    public static void init() {
    }

    public static long waveStringNet(String value) {
        long hash = OFFSET;
        for (byte b : value.getBytes(StandardCharsets.UTF_8)) {
            hash ^= (b & 0xff);
            hash *= PRIME;
        }
        return hash;
    }
}
