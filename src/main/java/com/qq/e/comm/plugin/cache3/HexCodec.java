/*
 * Provides two static string entry points and private hex helpers. encryptString and decryptString
 * each pass both string arguments to gdtadv.getobjresult under a fixed code (294 and 293) and cast
 * the result to String. toHex turns each byte into two characters from a 16-entry lookup string,
 * and fromHex reverses that pairwise through the HEX_VALUES map.
 */
package com.qq.e.comm.plugin.cache3;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.constants.CharsetConstants;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import yaq.gdtadv;

class HexCodec {
    private static final HashMap<String, Cipher> encryptCache;
    private static final HashMap<String, Cipher> decryptCache;
    
    static {
        encryptCache = new HashMap<String, Cipher>();
        decryptCache = new HashMap<String, Cipher>();
        
    }

    /**
     * Any exception from getobjresult reaches the caller, and a non-String result fails the cast
     * with ClassCastException.
     */
    static String encryptString(final String text, final String password) throws Exception {

        return    (String) gdtadv.getobjresult(294, 1, text,password);
    }


    /**
     * Same delegation as encryptString but under code 293.
     */
    static String decryptString(final String s3, final String s4) throws Exception {

        return    (String) gdtadv.getobjresult(293, 1, s3,s4);
    }

    /**
     * Output length is always twice the input length, high nibble first for each byte.
     */
    private static String toHex(final byte[] array) {
        // Null and empty input both return the fixed decoded string instead of throwing.
        if (array == null || array.length == 0) {
            return    decrypt_string.decrypt(new int[]{
                    61313
            });
        }
        final StringBuilder sb = new StringBuilder(array.length * 2);
        for (byte b : array) {
            // Lookup table indexed by nibble value 0 to 15.
            final String string = decrypt_string.decrypt(new int[]{
                    55901, 109, 108, 111, 110, 105, 104, 107, 106, 101, 100, 28, 31, 30, 25, 24, 27
            });
            // The shift is arithmetic, so the mask is required: (byte)0xF0 is -16, -16 >> 4 is -1,
            // and -1 & 0xF gives index 15.
            sb.append(string.charAt(b >> 4 & 0xF));
            sb.append(string.charAt(b       & 0xF));
        }
        return sb.toString();
    }

    /**
     * Null or empty input returns null rather than an empty array.
     */
    private static byte[] fromHex(final String s) {
        if (s == null || s.length() == 0) {
            return null;
        }
        // Each byte needs exactly two digits, so an odd length such as "abc" is rejected.
        if (s.length() % 2 != 0) {
            throw new IllegalArgumentException(    decrypt_string.decrypt(new int[]{
                    36541, 212, 211, 203, 220, 209, 212, 217, 157, 213, 216, 197, 157, 216, 211, 222, 210, 217, 216, 217, 157, 206, 201, 207, 212, 211, 218
            }));
        }
        final byte[] array = new byte[s.length() / 2];
        int n = 0;
        int i = 0;
        while (i < array.length) {
            // Example: "7f" gives 0x7 << 4 | 0xF = 0x7F. A character missing from HEX_VALUES makes
            // get return null, and unboxing it throws NullPointerException.
            array[i] = (byte)((HexCodec.HEX_VALUES.get(s.charAt(n)) << 4 | HexCodec.HEX_VALUES.get(s.charAt(n + 1)))       & 0xFF);
            ++i;
            n += 2;
        }
        return array;
    }

    private static byte[] toBytes(final String s) {
        return s.getBytes(CharsetConstants.charset);
    }

    /**
     * Maps both upper-case and lower-case hex digits to their values, so fromHex accepts either
     * case.
     */
    private static final Map<Character, Byte> HEX_VALUES;


    static {
        HEX_VALUES = new HashMap<Character, Byte>() {
            {
                this.put('0', (byte)0x0);
                this.put('1', (byte)0x1);
                this.put('2', (byte)0x2);
                this.put('3', (byte)0x3);
                this.put('4', (byte)0x4);
                this.put('5', (byte)0x5);
                this.put('6', (byte)0x6);
                this.put('7', (byte)0x7);
                this.put('8', (byte)0x8);
                this.put('9', (byte)0x9);
                this.put('A', (byte)0xA);
                this.put('B', (byte)0xB);
                this.put('C', (byte)0xC);
                this.put('D', (byte)0xD);
                this.put('E', (byte)0xE);
                this.put('F', (byte)0xF);
                this.put('a', (byte)0xA);
                this.put('b', (byte)0xB);
                this.put('c', (byte)0xC);
                this.put('d', (byte)0xD);
                this.put('e', (byte)0xE);
                this.put('f', (byte)0xF);
            }
        };
    }
}
