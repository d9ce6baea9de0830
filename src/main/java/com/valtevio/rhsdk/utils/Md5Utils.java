/*
 * Hashes a string with the MessageDigest algorithm named by a decrypted string, encoding it with
 * the platform default charset, and returns the digest in hex with each byte padded to two
 * characters.
 */
package com.valtevio.rhsdk.utils;

import com.common.decrypt_string;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密方法
 */
public class Md5Utils {


    /**
     * 生成MD5摘要
     */
    public static String md5Summary(String string) {
        try {
            // 创建具有指定算法名称的信息摘要
            MessageDigest digester = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{27435, 70, 79, 30}));

            // 使用指定的字节来更新摘要
            digester.update(string.getBytes());

            // 计算摘要
            byte[] bytes = digester.digest();
            StringBuffer buffer = new StringBuffer();
            String hex;
            // Each byte is masked with 0xff so negative bytes give values 0 to 255 instead of
            // sign-extended ints.
            for (byte b : bytes) {
                // byte转int
                int i = b & 0xff;
                // int转16进制
                hex = Integer.toHexString(i);
                // A value below 16 gives one hex character, so a decrypted prefix is added first;
                // for example, byte 0x05 gives "5".
                if (hex.length() == 1) {
                    buffer.append(decrypt_string.decrypt(new int[]{47677, 13}));
                }
                buffer.append(hex);
            }

            // 标准的md5加密后的结果
            return buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            // Only NoSuchAlgorithmException is caught; a null input throws NullPointerException
            // from getBytes and is passed on to the caller.
            e.printStackTrace();
        }
        // This decrypted string is returned instead of a digest when the algorithm is unavailable.
        return decrypt_string.decrypt(new int[]{17915});
    }

}
