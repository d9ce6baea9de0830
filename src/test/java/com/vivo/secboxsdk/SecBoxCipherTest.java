package com.vivo.secboxsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/**
 * The request cipher: a packet made by aesEncrypt decrypts back; a wrong packet fails with its code.
 * Called directly: nothing in the tree calls SecBoxCipher.
 */
@RunWith(RobolectricTestRunner.class)
public class SecBoxCipherTest {
    @Test
    public void encryptedRequestDecryptsBackAndBadPacketsFail() throws Exception {
        SecBoxCipher cipher = SecBoxCipher.getInstance();
        byte[] key = cipher.generateAdvRandomKey();
        byte[] data = "{\"a\":1}".getBytes(StandardCharsets.UTF_8);
        byte[] packet = cipher.aesEncrypt(data, key);
        assertArrayEquals(data, cipher.aesDecrypt(packet, key));

        byte[] shortPacket = new byte[8];
        try {
            cipher.aesDecrypt(shortPacket, key);
            fail();
        } catch (SecBoxCipherException e) {
            assertEquals(-20, e.getErrorCode());
        }
        packet[11] = 1;
        try {
            cipher.aesDecrypt(packet, key);
            fail();
        } catch (SecBoxCipherException e) {
            assertEquals(-21, e.getErrorCode());
        }
    }
}
