package com.bytedance.sdk.component.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.component.digest.HexDigest;

import org.junit.Test;

public class AesCipherTest {
    @Test
    public void xorMasksOnlyThePatternedBytesAndHexEncodes() {
        assertEquals("abcdGcd", AesCipher.xorString("abcdAbe"));
        byte[] data = {1, 2, 3, 4, 5};
        int[] key = {7, 0, 9};
        byte[] masked = AesCipher.xorBytes(data, key);
        assertArrayEquals(new byte[]{6, 2, 10, 3, 5}, masked);
        assertArrayEquals(data, AesCipher.xorBytes(masked, key));
        assertEquals("0fa001", HexDigest.toHex(new byte[]{0x0f, (byte) 0xa0, 0x01}).toLowerCase());
    }
}
