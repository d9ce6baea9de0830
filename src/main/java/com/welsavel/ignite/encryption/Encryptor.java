/*
 * Encrypts a string under a given secret key with a fresh random IV. It returns both IV and
 * ciphertext as Base64, because the IV is needed again to decrypt.
 */
package com.welsavel.ignite.encryption;

import android.util.Base64;
import android.util.Pair;

import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public final class Encryptor
{
    public static Pair<String, String> encrypt(SecretKey secretKey, String toEncrypt) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException
    {
        SecureRandom sr = new SecureRandom();
        // Each call draws a new 12-byte IV, so encrypting the same text twice gives different
        // output.
        byte[] iv = sr.generateSeed(12); // iv length
        Cipher cipher = CipherUtils.createCipher(Cipher.ENCRYPT_MODE, iv, secretKey);

        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        CipherOutputStream cipheroutputstream = new CipherOutputStream(bytearrayoutputstream, cipher);
        cipheroutputstream.write(toEncrypt.getBytes(decrypt_string.decrypt(new int[]{57141, 96, 97, 115, 24, 13})));
        // Closing finishes the cipher and writes the final bytes, including the GCM tag, so it
        // must happen before the buffer is read.
        cipheroutputstream.close();

        byte[] bb = bytearrayoutputstream.toByteArray();
        bytearrayoutputstream.close();
        String base64 = Base64.encodeToString(bb, Base64.DEFAULT);

        return new Pair<>(Base64.encodeToString(iv, Base64.DEFAULT), base64); // iv - encrypted
    }
}
