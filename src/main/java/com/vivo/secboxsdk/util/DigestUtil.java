/*
 * Hashes a file or byte array with MessageDigest and renders the digest as upper-case hex, and
 * also extracts class-path entries from the class loader's toString text. digestOfFile streams the
 * file into the digest in 20480-byte chunks. digestOf hashes an array in one update. Both send
 * failures to SecLog and return a fixed fallback string instead of throwing, and both use toHex
 * for the final text.
 */
package com.vivo.secboxsdk.util;

import com.common.decrypt_string;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {

    /**
     * Returns null when there is no class loader or the marker is absent. Otherwise it keeps the
     * text from the marker onward, removes a literal string, removes regex matches and splits on a
     * regex separator.
     */
    public static String[] getClassPathEntries() {
        final ClassLoader classLoader =  DigestUtil.class.getClassLoader();
        if(null == classLoader) {
            // The bootstrap loader is reported as null.
            return null;
        }
        String entries =  classLoader.toString();
        int index = entries.indexOf(decrypt_string.decrypt(new int[]{19606,248,247,226,255,224,243,218,255,244,228,247,228,239,210,255,228,243,245,226,249,228,255,243,229}));
        if(index != -1) {
            entries = entries.substring(index);
            return entries.replace(decrypt_string.decrypt(new int[]{47718,8,7,18,15,16,3,42,15,4,20,7,20,31,34,15,20,3,5,18,9,20,15,3,21,91,61}), decrypt_string.decrypt(new int[]{49729}))
                    .replaceAll(decrypt_string.decrypt(new int[]{24628,105}), decrypt_string.decrypt(new int[]{49729})).split(decrypt_string.decrypt(new int[]{21483,199}));
        }
        return null;
    }

    public static boolean isEmptyString(String a_string) {
        return a_string == null || (a_string.length() == 0);
    }

    public static boolean isEmptyBytes(byte[] a_bytes) {
        return a_bytes == null || (a_bytes.length == 0);
    }
    
    /**
     * Masks each byte with 0xFF into 0..255 before converting, so byte -1 gives "ff" rather than a
     * sign-extended "ffffffff".
     */
    private static String toHex(byte[] a_bytes) {
        
        StringBuffer sb = new StringBuffer();

        /** 
         * 将得到的字节数组变成字符串返回
         */
        for (int i = 0; i < a_bytes.length; i++) {
            String temp = Integer.toHexString(a_bytes[i] & 0xFF);
            // A single hex digit, as when byte 10 gives "a", gets the prefix string written before
            // it; for example, byte -1 gives "ff", which becomes "FF" after upper-casing.
            if(temp.length() == 1) {
                // 只有一位时先补前缀
                sb.append(decrypt_string.decrypt(new int[]{505,201}));
            }
            sb.append(temp);
        }
        return sb.toString().toUpperCase();
    }

    public static String digestOfFile(File a_file) {
        String LOG_TAG = decrypt_string.decrypt(new int[]{36869,64,119,119,106,119,63,37});
        String LOG_TOPIC = decrypt_string.decrypt(new int[]{43354,41,63,57,56,53,34});
        File file = a_file;
        
        // a_file must be non-null because isFile runs outside the try. Directories and missing
        // paths return the fallback without opening anything.
        if (!file.isFile()) {
            return decrypt_string.decrypt(new int[]{55067});
        }
        // 缓冲区大小
        int cacheSize = 20480;
        
        MessageDigest digest = null;
        byte[] cache = new byte[cacheSize];
        FileInputStream inputStream = null;
        String hash;
        try {

            // An unknown algorithm name throws NoSuchAlgorithmException, which the general catch
            // below handles.
            digest = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{33001,186,161,168,196,219,220,223}));
            inputStream = new FileInputStream(file);

            int nRead = 0;
            // read returns -1 at end of file, and only nRead bytes reach the digest; a 50000-byte
            // file feeds chunks of 20480, 20480 and 9040.
            while ((nRead = inputStream.read(cache)) != -1) {
                digest.update(cache, 0, nRead);
            }
            hash = toHex(digest.digest());
        } catch (Exception e) {
            SecLog.error(LOG_TOPIC, LOG_TAG + e.getMessage(), e);
            return decrypt_string.decrypt(new int[]{55067});
        } finally {
            // Closes the stream on success and failure alike; a failed close is only logged, and a
            // hash already computed is still returned.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    SecLog.error(LOG_TOPIC, LOG_TAG + e.getMessage(), e);
                }
            }
        }
        
        return hash;
    }

    public static String digestOf(byte[] a_bytes) {
        String LOG_TOPIC = decrypt_string.decrypt(new int[]{33427,224,246,240,241,252,235});
        String LOG_TAG = decrypt_string.decrypt(new int[]{47896,93,106,106,119,106,34,56});
        MessageDigest digest;
        
        try {
            digest = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{27303,244,239,230,138,149,146,145}));
            // A null array throws inside the try, so it also ends in the logged fallback.
            digest.update(a_bytes);
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            SecLog.error(LOG_TOPIC, LOG_TAG + e.getMessage(), e);
        } catch (Exception e) {
            SecLog.error(LOG_TOPIC, LOG_TAG + e.getMessage(), e);
        }
        // Reached only after one of the catches has logged an exception.
        return decrypt_string.decrypt(new int[]{54145});
    }

}
