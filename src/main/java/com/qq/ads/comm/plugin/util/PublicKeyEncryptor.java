/*
 * Encrypts text with a public key supplied as a Base64 X.509 key, then returns the ciphertext as
 * Base64 without line breaks. The bytes are cut into chunks of at most 245 bytes. Each chunk goes
 * through its own doFinal call, and the results are concatenated in order. The one-argument
 * overload uses a built-in key. Any failure while building the key or cipher, or while encrypting,
 * is logged and yields the empty string, not an exception.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Base64;

import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 使用公钥加密
 */
public class PublicKeyEncryptor {

    /**
     * 使用默认公钥的加密方法
     *
     * @param content 需要加密的字符串
     */
    public static String encrypt(String content) {
        // The built-in key is passed as Base64 text, the same form the two-argument overload
        // expects.
        return encrypt(content, decrypt_string.decrypt(new int[]{60836, 233, 237, 237, 230, 237, 206, 229, 234, 230, 195, 207, 213, 204, 207, 205, 227, 157, 211, 148, 230, 229, 245, 225, 226, 229, 229, 235, 231, 229, 245, 156, 229, 233, 237, 237, 230, 231, 195, 239, 231, 229, 245, 225, 229, 211, 144, 149, 204, 234, 230, 212, 204, 211, 229, 210, 210, 235, 238, 145, 246, 209, 222, 213, 149, 169, 225, 253, 220, 201, 239, 252, 233, 204, 150, 199, 246, 208, 220, 209, 157, 246, 215, 254, 239, 199, 225, 232, 193, 222, 212, 238, 204, 206, 253, 230, 149, 237, 194, 213, 204, 225, 157, 214, 230, 238, 226, 232, 150, 195, 220, 207, 147, 199, 198, 157, 227, 214, 222, 209, 197, 193, 209, 207, 252, 229, 232, 145, 209, 229, 169, 151, 208, 253, 225, 198, 254, 156, 213, 151, 203, 246, 225, 150, 194, 197, 246, 201, 200, 215, 231, 230, 221, 207, 208, 199, 194, 240, 146, 156, 202, 195, 215, 240, 207, 150, 197, 214, 213, 230, 193, 211, 230, 211, 199, 198, 195, 199, 206, 229, 244, 208, 139, 203, 202, 221, 247, 212, 215, 194, 157, 211, 239, 241, 195, 169, 225, 204, 214, 243, 203, 193, 246, 157, 150, 230, 244, 234, 231, 197, 242, 225, 243, 212, 230, 224, 213, 239, 199, 237, 195, 227, 224, 214, 139, 243, 144, 200, 212, 241, 156, 204, 201, 253, 157, 224, 253, 214, 210, 148, 230, 233, 156, 213, 212, 226, 253, 253, 224, 202, 214, 143, 229, 199, 214, 195, 246, 225, 198, 144, 169, 210, 244, 213, 143, 230, 148, 146, 227, 241, 211, 240, 232, 242, 204, 139, 234, 229, 229, 144, 229, 194, 198, 147, 246, 149, 192, 224, 212, 220, 209, 252, 240, 150, 231, 233, 194, 252, 139, 150, 210, 244, 195, 243, 243, 143, 227, 205, 213, 229, 200, 156, 198, 149, 245, 150, 231, 206, 227, 243, 232, 146, 244, 241, 139, 169, 201, 199, 206, 238, 241, 211, 247, 221, 199, 192, 215, 203, 246, 214, 143, 204, 242, 206, 237, 235, 233, 237, 201, 234, 212, 224, 192, 156, 201, 235, 234, 146, 222, 244, 215, 225, 199, 199, 238, 233, 231, 139, 143, 215, 214, 199, 246, 240, 206, 254, 202, 147, 156, 222, 234, 208, 224, 193, 233, 208, 253, 205, 235, 208, 169, 224, 211, 237, 224, 229, 245, 229, 230}));
    }

    /**
     * 使用公钥加密
     *
     * @param str       需要加密的内容
     * @param publicKey 公钥
     */
    public static String encrypt(String str, String publicKey) {
        // String.getBytes() uses the platform default charset, so the same text can give different
        // bytes on differently configured platforms.
        byte[] src = str.getBytes();
        // Starts empty so that a failed encryption still reaches the encoder and returns an empty
        // Base64 string.
        byte[] dst = new byte[0];
        try {
            dst = encryptBlocks(src, publicKey);
        } catch (Exception e) {
            Logger.log(decrypt_string.decrypt(new int[]{7846, 244, 213, 199, 134, 195, 200, 197, 212, 223, 214, 210, 134, 195, 200, 197, 201, 211, 200, 210, 195, 212, 134, 195, 212, 212, 201, 212, 156, 134}) + e.getMessage());
        }
        return Base64.encodeToString(dst, Base64.NO_WRAP);
    }

    /**
     * 分段加密
     *
     * @param src       需要加密的原文
     * @param publicKey 加密使用的公钥
     * @return 加密结果
     */
    private static byte[] encryptBlocks(byte[] src, String publicKey) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException {
        // Malformed Base64 or a key that is not X.509-encoded throws here; the caller catches it
        // and logs it.
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT));
        KeyFactory keyFactory = KeyFactory.getInstance(decrypt_string.decrypt(new int[]{23269, 183, 182, 164}));
        PublicKey key = keyFactory.generatePublic(x509EncodedKeySpec);
        Cipher cipher = Cipher.getInstance(decrypt_string.decrypt(new int[]{41977, 171, 170, 184, 214, 188, 186, 187, 214, 169, 178, 186, 170, 200, 169, 152, 157, 157, 144, 151, 158}));
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // Each doFinal call receives at most this many input bytes. Example: 600 bytes are split
        // at offsets 0, 245 and 490 into chunks of 245, 245 and 110, giving three cipher outputs
        // in a row.
        int max = 245;
        int inputLen = src.length;
        int offset = 0;
        int index = 0;
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        // Empty input skips the loop and returns an empty array.
        while (inputLen - offset > 0) {
            byte[] cache;
            if (inputLen - offset > max) {
                cache = cipher.doFinal(src, offset, max);
            } else {
                cache = cipher.doFinal(src, offset, inputLen - offset);
            }
            bout.write(cache, 0, cache.length);
            index++;
            // Computes the offset from the chunk count rather than adding to it; either way it
            // equals index times 245.
            offset = index * max;
        }
        byte[] dst = bout.toByteArray();
        bout.close();
        return dst;
    }

}
