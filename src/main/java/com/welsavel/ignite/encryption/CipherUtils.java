/*
 * Shared cipher helpers for the encryption package. One builds a Cipher in GCM mode for a given IV
 * and key, used by both encrypting and decrypting callers. The other turns Base64 ciphertext back
 * into text.
 */
package com.welsavel.ignite.encryption;

import android.util.Base64;

import com.common.decrypt_string;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public abstract class CipherUtils
{
    /**
     * Callers pass Cipher.ENCRYPT_MODE or DECRYPT_MODE. The 128 in GCMParameterSpec is the
     * authentication tag length in bits. The IV must match the one used at encryption time for
     * decryption to succeed.
     */
    public static Cipher createCipher(int encryptMode, byte[] iv, SecretKey secretKey) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException
    {
        Cipher cipher = Cipher.getInstance(decrypt_string.decrypt(new int[]{27850, 139, 143, 153, 229, 141, 137, 135,
                229, 132, 165, 154, 171, 174, 174, 163, 164, 173}));
        cipher.init(encryptMode, secretKey, new GCMParameterSpec(128, iv));
        return cipher;
    }

    /**
     * Decodes the Base64 input, which may contain the line breaks that Base64.DEFAULT encoding
     * inserts. It then streams it through the cipher one byte at a time until end of stream. The
     * bytes collect in a list because the plaintext length is not known in advance, then get
     * copied into an array and decoded with the charset named by the decoded string.
     */
    public static String decryptBase64(Cipher cipher, String encrypted) throws IOException
    {
        byte[] encryptedAsBytes = Base64.decode(encrypted, Base64.DEFAULT);
        CipherInputStream cipherinputstream = new CipherInputStream(new ByteArrayInputStream(encryptedAsBytes), cipher);
        List<Byte> values = new ArrayList<>();
        int nextByte;
        while ((nextByte = cipherinputstream.read()) != -1)
        {
            byte b = (byte) nextByte;
            values.add(b);
        }

        byte[] bytes = new byte[values.size()];
        for (int i = 0; i < bytes.length; i++)
        {
            bytes[i] = values.get(i);
        }

        return new String(bytes, decrypt_string.decrypt(new int[]{49319, 242, 243, 225, 138, 159}));
    }
}
