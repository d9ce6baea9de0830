/*
 * Encrypts and decrypts request and response data with a caller-supplied AES key, and frames the
 * result as a packet. Encryption goes through aesEncrypt into aesEncryptImpl: native AES under a
 * fresh random IV, native RSA wrapping of the key, then serialization to CipherPacket bytes.
 * Decryption runs the other way, through aesDecrypt into aesDecryptImpl: the packet is validated
 * and parsed, then the body is decrypted natively with the caller's key. The map, JSON, URL and
 * string helpers add UTF-8 encoding and URL-safe Base64 around that core. The only shared state is
 * the lazily created singleton. Failures surface as SecBoxCipherException with a numeric code
 * (-1000 for any unexpected Throwable).
 */
package com.vivo.secboxsdk;

import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;
import com.vivo.secboxsdk.util.UrlCodec;
import com.vivo.secboxsdk.util.DigestUtil;
import com.vivo.secboxsdk.jni.SecBoxNative;
import com.vivo.secboxsdk.protocol.CryptoHeader;
import com.vivo.secboxsdk.protocol.ByteReader;
import com.vivo.secboxsdk.protocol.PacketParser;
import com.vivo.secboxsdk.protocol.CipherPacket;
import com.vivo.secboxsdk.util.SecLog;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全加密服务实现类
 * sdk接口请求和返回结果的加密、解密方法
 */

public class SecBoxCipher {
    /**
     * In android.util.Base64 terms, 11 is URL_SAFE (8) | NO_WRAP (2) | NO_PADDING (1): output uses
     * '-' and '_', has no line breaks and no trailing '='. The methods below pass the literal 11
     * rather than this constant, so editing the constant alone does not change their encoding.
     */
    public static final int BASE64_FLAG = 11;
    public static final String TAG = "secbox";
    /**
     * Singleton slot filled on the first getInstance call; the instance holds no other fields, so
     * all state lives in method arguments.
     */
    private static SecBoxCipher secBoxCipher;


    /**
     * Validates the packet before any decryption. It needs a non-empty packet and key, at least 12
     * bytes, a version value of 500 at offset 10, a parseable header and a non-empty key token. It
     * then hands the parsed body and IV to the native AES decrypt with the caller's aesKey. The
     * RSA-wrapped key inside the packet plays no part in this decryption.
     */
    private byte[] aesDecryptImpl(byte[] encData, byte[] aesKey) throws SecBoxCipherException {
        if (DigestUtil.isEmptyBytes(encData) || DigestUtil.isEmptyBytes(aesKey)) {
            throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{
                26578, 187, 188, 162, 167, 166, 242, 187, 161, 242, 188, 167, 190, 190
            }), -1);
        }
        // Scratch buffer for the two version bytes copied from the packet; readUInt16 is given
        // exactly these two bytes.
        byte[] versionData = new byte[2];
        // One message shared by the length, null-header and empty-token failures; all three use
        // code -20, so callers cannot tell them apart by code alone.
        String invalidPacket = decrypt_string.decrypt(new int[]{
            35083, 104, 121, 114, 123, 127, 100, 43, 99, 110, 106, 111, 110, 121, 43, 123, 121, 100, 105, 103, 110, 102
        });
        // Offsets 10 and 11 must exist before the arraycopy below; an 11-byte packet would
        // otherwise throw ArrayIndexOutOfBoundsException. The public aesDecrypt would wrap that
        // exception as code -1000 instead of -20.
        if (encData.length < 12) {
            throw new SecBoxCipherException(invalidPacket, -20);
        }
        // protocol version is stored in two bytes at offset 10
        System.arraycopy(encData, 10, versionData, 0, 2);
        // The two bytes are read as an unsigned 16-bit value, giving 0 to 65535. Any value other
        // than 500 fails with code -21, and the value actually read is spliced into the message
        // between the two decoded parts.
        int INT_FLAG = ByteReader.readUInt16(versionData);
        if (INT_FLAG != 500) {
            throw new SecBoxCipherException(new StringBuilder(decrypt_string.decrypt(new int[]{
                32975, 154, 161, 188, 186, 191, 191, 160, 189, 187, 170, 171, 239, 191, 189, 160, 187, 160, 172, 160,
                163, 239, 185, 170, 189, 188, 166, 160, 161, 239, 169, 160, 189, 239, 140, 189, 182, 191, 187, 160,
                138, 161, 187, 189, 182, 245
            })).append(INT_FLAG).append(decrypt_string.decrypt(new int[]{
                56483, 153, 131, 139, 247, 203, 202, 208, 131, 199, 194, 215, 194, 131, 202, 208, 131, 202, 207, 207,
                198, 196, 194, 207, 131, 192, 202, 211, 203, 198, 209, 215, 198, 219, 215, 156, 131, 211, 207, 198,
                194, 208, 198, 131, 192, 203, 198, 192, 200, 130, 138
            })).toString(), -21);
        }
        // PacketParser splits the raw bytes into header, body, IV, encrypted key, tag, padding and
        // extra; the checks below rely on its getters returning null or empty for missing parts.
        PacketParser bodyWithHeader = new PacketParser(encData);
        CryptoHeader header = bodyWithHeader.getHeader();
        String tag = decrypt_string.decrypt(new int[]{36389, 86, 64, 70, 71, 74, 93});
        // The failure is logged under the local tag before throwing, so the log line carries the
        // detail while the exception carries only the shared invalid-packet message.
        if (header == null) {
            SecLog.error(tag, decrypt_string.decrypt(new int[]{
                30575, 13, 26, 6, 3, 11, 63, 29, 0, 27, 0, 12, 0, 3, 63, 14, 12, 4, 14, 8, 10, 79, 7, 10, 14, 11, 79,
                6, 28, 79, 1, 26, 3, 3, 78
            }));
            throw new SecBoxCipherException(invalidPacket, -20);
        }
        // A header can parse yet carry no key token; an empty or null token is rejected with the
        // same -20 code as a bad header.
        String keyToken = header.getKeyToken();
        if (TextUtils.isEmpty(keyToken)) {
            SecLog.error(tag, decrypt_string.decrypt(new int[]{
                14389, 87, 64, 92, 89, 81, 101, 71, 90, 65, 90, 86, 90, 89, 101, 84, 86, 94, 84, 82, 80, 21, 69, 84,
                86, 94, 84, 82, 80, 123, 84, 88, 80, 21, 92, 70, 21, 80, 88, 69, 65, 76, 20
            }));
            throw new SecBoxCipherException(invalidPacket, -20);
        }
        // A missing body gets its own code, -23, unlike the -20 header failures above.
        byte[] cipherBody = bodyWithHeader.getBody();
        if (cipherBody == null) {
            SecLog.error(tag, decrypt_string.decrypt(new int[]{
                57907, 81, 70, 90, 95, 87, 99, 65, 92, 71, 92, 80, 92, 95, 99, 82, 80, 88, 82, 84, 86, 19, 81, 92, 87,
                74, 19, 90, 64, 19, 93, 70, 95, 95, 18
            }));
            throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{
                16294, 197, 212, 223, 214, 210, 201, 134, 196, 201, 194, 223, 134, 214, 212, 201, 196, 202, 195, 203
            }), -23);
        }
        // The packet is rebuilt from the parsed parts before decryption. Only getBody and getIv
        // from it feed SecBoxNative.aesDecrypt; the tag, padding and extra values are copied in
        // but do not affect the call below.
        CipherPacket cp = new CipherPacket(keyToken, header.getKeyVersion(), header.getEncryptType()
                , cipherBody, bodyWithHeader.getIv(), bodyWithHeader.getEncryptedKey());
        cp.setTag(bodyWithHeader.getTag());
        cp.setPadding(bodyWithHeader.getPadding());
        cp.setExtra(bodyWithHeader.getExtra());
        return SecBoxNative.aesDecrypt(cp.getBody(), aesKey, cp.getIv());
    }

    /**
     * Each call draws a new 16-byte IV, so encrypting the same data twice gives different bytes.
     * The AES key itself is RSA-wrapped natively and placed in the packet, so a receiver can
     * recover it. The packet header takes a fixed token string, key version 1 and encrypt type 19,
     * and toBytes produces the framed bytes that aesDecryptImpl later parses.
     */
    private byte[] aesEncryptImpl(byte[] data, byte[] key) throws SecBoxCipherException {
        byte[] iv = generateRandom(16);
        byte[] encData = SecBoxNative.aesEncrypt(data, key, iv);
        byte[] encAESKey = SecBoxNative.rsaEncrypt(key);
        return new CipherPacket(
                decrypt_string.decrypt(new int[]{
                    37468, 54, 50, 53, 47, 57, 63, 62, 51, 36, 28, 47, 57, 63, 62, 51, 36
                })
                , 1
                , 19
                , encData
                , iv
                , encAESKey).toBytes();
    }

    /**
     * Lazily creates the shared instance, checking null both outside and inside a lock on the
     * class. The outer check skips locking once the instance exists; the inner check keeps two
     * racing first callers from each creating one.
     */
    public static SecBoxCipher getInstance() {
        if (secBoxCipher == null) {
            synchronized (SecBoxCipher.class) {
                if (secBoxCipher == null) {
                    secBoxCipher = new SecBoxCipher();
                }
            }
        }
        return secBoxCipher;
    }

    /**
     * Encrypts a whole JSON string as one value, not field by field. The string is encoded to
     * bytes and encrypted with aesEncrypt, and the packet is Base64-encoded into a one-entry map
     * under a fixed key. The map is null when encryption yields nothing.
     */
    private Map<String, String> json2SecurityMap(String json, byte[] aesKey) throws SecBoxCipherException {
        try {
            String tag = decrypt_string.decrypt(new int[]{8478, 109, 123, 125, 124, 113, 102});
            // Empty or null JSON fails early with code -19, before any encoding work.
            if (TextUtils.isEmpty(json)) {
                throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{
                    47451, 50, 53, 45, 58, 55, 50, 63, 123, 50, 53, 43, 46, 47, 123, 43, 58, 41, 58, 54, 40, 122
                }), -19);
            }
            // The charset name passed to getBytes comes from a decrypt_string call; if the
            // platform rejected it, the UnsupportedEncodingException branch below would report
            // code -26.
            String UTF8 = decrypt_string.decrypt(new int[]{
                52876, 249, 248, 234, 161, 180
            });
            try {
                byte[] encData = aesEncrypt(json.getBytes(UTF8), aesKey);
                if (encData != null) {
                    if (encData.length != 0) {
                        // A fresh one-entry map is built per call; its value is the packet in
                        // URL-safe, unpadded, unwrapped Base64 (flag 11), so it can travel in a
                        // URL or JSON without escaping.
                        Map<String, String> secMap = new HashMap<>();
                        secMap.put(decrypt_string.decrypt(new int[]{
                            10915, 201, 213, 210, 252, 211, 194, 209, 194, 206
                        }), Base64.encodeToString(encData, 11));
                        return secMap;
                    }
                }
                // Reached when aesEncrypt returns null or a zero-length array; toSecurityJson
                // turns this null into a logged error and a null result.
                return null;
            } catch (UnsupportedEncodingException e) {
                SecLog.error(tag
                        , decrypt_string.decrypt(new int[]{
                                46024, 157, 166, 187, 189, 184, 184, 167, 186, 188, 173, 172, 141, 166, 171, 167, 172,
                                161, 166, 175, 141, 176, 171, 173, 184, 188, 161, 167, 166, 242
                        }
                ) + e.getMessage());
                throw new SecBoxCipherException(e.getMessage(), e, -26);
            } catch (SecBoxCipherException e) {
                SecLog.error(tag
                        , decrypt_string.decrypt(new int[]{
                                58935, 100, 82, 84, 117, 88, 79, 116, 94, 71, 95, 82, 69, 114, 79, 84, 82, 71, 67, 94,
                                88, 89, 13
                        }
                ) + e.getMessage());
                throw e;
            } catch (Throwable th) {
                SecLog.error(tag
                        , decrypt_string.decrypt(new int[]{
                                61295, 42, 23, 12, 10, 31, 27, 6, 0, 1, 85
                        }
                ) + th.getMessage());
                throw new SecBoxCipherException(th.getMessage(), th, -1000);
            }
        } catch (Throwable th2) {
            throw th2;
        }
    }

    /**
     * Copies every entry of secMap into a JSONObject and serializes it. With sortKeys true, keys
     * go in natural String order first; with false, they go in the map's own iteration order.
     */
    private String map2Json(Map<String, String> secMap, boolean sortKeys) {
        try {
            List<String> keys = new ArrayList<>(secMap.keySet());
            if (sortKeys) {
                // Sorting the key list leaves secMap itself untouched.
                Collections.sort(keys);
            }
            JSONObject jsonObject = new JSONObject();
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                jsonObject.put(key, secMap.get(key));
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            String error = decrypt_string.decrypt(new int[]{
                40772, 1, 54, 54, 43, 54, 126, 100
            }) + e.getMessage();
            SecLog.error(decrypt_string.decrypt(new int[]{
                50468, 87, 65, 71, 70, 75, 92
            }), error, e);
            return decrypt_string.decrypt(new int[]{4827});
        }
    }

    /**
     * Returns DigestUtil.digestOf for non-empty input; null or zero-length input fails with code
     * -1 rather than producing a digest of nothing.
     */
    private String sha256Impl(byte[] encData) throws SecBoxCipherException {
        if (!DigestUtil.isEmptyBytes(encData)) {
            return DigestUtil.digestOf(encData);
        }
        throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{
            6144, 105, 110, 118, 97, 108, 105, 100, 32, 105, 110, 112, 117, 116, 32, 112, 97, 114, 97, 109, 115, 33
        }), -1);
    }

    /**
     * Same flow as json2SecurityMap, but the input is a parameter map. UrlCodec.encodeParams first
     * flattens it into one encoded string, so the whole map becomes a single encrypted value under
     * a fixed key.
     */
    private Map<String, String> toSecurityMapImpl(Map<String, String> secMap, byte[] aesKey) throws SecBoxCipherException {
        try {
            String TAG2 = decrypt_string.decrypt(new int[]{1124, 23, 1, 7, 6, 11, 28});
            // A null map and an empty map are treated alike, both failing with code -19.
            if (secMap == null || secMap.size() == 0) {
                throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{
                    33678, 231, 224, 248, 239, 226, 231, 234, 174, 231, 224, 254, 251, 250, 174, 254, 239, 252, 239,
                    227, 253, 175
                }), -19);
            }
            String UTF8 = decrypt_string.decrypt(new int[]{
                52687, 186, 187, 169, 226, 247
            });
            try {
                // The map is serialized, then encoded with the decoded charset name, before
                // encryption; this byte form is what the receiver gets after decrypting.
                byte[] data = UrlCodec.encodeParams(secMap).getBytes(UTF8);
                byte[] encData = aesEncrypt(data, aesKey);
                if (encData != null) {
                    if (encData.length != 0) {
                        Map<String, String> secMap2 = new HashMap<>();
                        secMap2.put(decrypt_string.decrypt(new int[]{
                            64451, 169, 181, 178, 156, 179, 162, 177, 162, 174
                        }), Base64.encodeToString(encData, 11));
                        return secMap2;
                    }
                }
                // Null is returned, not thrown, when encryption gives null or empty output;
                // toSecurityBytes relies on a non-null map here.
                return null;
            } catch (UnsupportedEncodingException e) {
                SecLog.error(TAG2
                        , decrypt_string.decrypt(new int[]{
                                6557, 200, 243, 238, 232, 237, 237, 242, 239, 233, 248, 249, 216, 243, 254, 242, 249, 244,
                                243, 250, 216, 229, 254, 248, 237, 233, 244, 242, 243, 167
                        }
                ) + e.getMessage());
                throw new SecBoxCipherException(e.getMessage(), e, -26);
            } catch (SecBoxCipherException e) {
                SecLog.error(TAG2
                        , decrypt_string.decrypt(new int[]{
                                6382, 189, 139, 141, 172, 129, 150, 173, 135, 158, 134, 139, 156, 171, 150, 141, 139, 158,
                                154, 135, 129, 128, 212
                        }
                ) + e.getMessage());
                throw e;
            } catch (Throwable th) {
                SecLog.error(TAG2
                        , decrypt_string.decrypt(new int[]{
                                2642, 23, 42, 49, 55, 34, 38, 59, 61, 60, 104
                        }
                ) + th.getMessage());
                throw new SecBoxCipherException(th.getMessage(), th, -1000);
            }
        } catch (Throwable th2) {
            throw th2;
        }
    }

    /**
     * Rewrites a URL so its parameters are carried encrypted. The part before a marker becomes the
     * prefix, and the parameters decoded from the full URL are re-encoded, encrypted and
     * Base64-encoded. A format string then joins prefix and payload.
     */
    private String toSecurityUrlImpl(String requestUrl, byte[] aesKey) throws SecBoxCipherException {
        try {
            String TAG2 = decrypt_string.decrypt(new int[]{1744, 163, 181, 179, 178, 191, 168});
            if (TextUtils.isEmpty(requestUrl)) {
                throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{
                    9663, 214, 209, 201, 222, 211, 214, 219, 159, 214, 209, 207, 202, 203, 159, 207, 222, 205, 222, 210,
                    204, 158
                }), -1);
            }
            // When requestUrl lacks the marker string, rawQuery is null. Otherwise split with
            // limit 2 cuts at the first match of the separator pattern, and element 0 is
            // everything before it.
            String rawQuery = (!TextUtils.isEmpty(requestUrl) && requestUrl.contains(decrypt_string.decrypt(new int[]{
                43400, 183
            }))) ? requestUrl.split(decrypt_string.decrypt(new int[]{
                13160, 51, 87, 53
            }), 2)[0] : null;
            // An empty prefix fails with -19. This covers both a missing marker and a URL that
            // begins with the separator, since split then yields an empty first element.
            if (TextUtils.isEmpty(rawQuery)) {
                throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{
                    19039, 54, 49, 47, 42, 43, 127, 42, 45, 51, 127, 54, 44, 127, 54, 49, 41, 62, 51, 54, 59, 126, 127,
                    17, 48, 43, 127, 54, 49, 60, 51, 42, 59, 58, 127, 47, 62, 45, 62, 50, 58, 43, 58, 45, 44, 96
                }), -19);
            }
            // Parameters are decoded from the whole requestUrl, not from the split-off remainder;
            // UrlCodec.decodeParams decides which part it reads.
            Map<String, String> secMap = UrlCodec.decodeParams(requestUrl);
            if (secMap == null || secMap.size() == 0) {
                throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{
                    60134, 143, 136, 144, 135, 138, 143, 130, 198, 148, 131, 151, 147, 131, 149, 146, 198, 150, 135,
                    148, 135, 139, 149, 199
                }), -19);
            }
            // The charset name again comes from decrypt_string; an unsupported name ends in the
            // -26 branch.
            String UTF8 = decrypt_string.decrypt(new int[]{
                22996, 161, 160, 178, 249, 236
            });
            try {
                byte[] data = UrlCodec.encodeParams(secMap).getBytes(UTF8);
                byte[] encData = aesEncrypt(data, aesKey);
                if (encData != null && encData.length != 0) {
                    // The format string takes two %s values in order: rawQuery first, then the
                    // URL-safe Base64 packet.
                    return String.format(decrypt_string.decrypt(new int[]{
                        29963, 46, 120, 52, 97, 125, 122, 84, 123, 106, 121, 106, 102, 54, 46, 120
                    }), rawQuery, Base64.encodeToString(encData, 11));
                }
                // When encryption yields null or empty output, a fixed decoded string is returned
                // instead of a URL, and no exception is raised.
                return decrypt_string.decrypt(new int[]{51188});
            } catch (UnsupportedEncodingException e) {
                SecLog.error(TAG2
                        , decrypt_string.decrypt(new int[]{
                                2251, 158, 165, 184, 190, 187, 187, 164, 185, 191, 174, 175, 142, 165, 168, 164, 175, 162,
                                165, 172, 142, 179, 168, 174, 187, 191, 162, 164, 165, 241
                        }
                ) + e.getMessage());
                throw new SecBoxCipherException(e.getMessage(), e, -26);
            } catch (SecBoxCipherException e) {
                SecLog.error(TAG2
                        , decrypt_string.decrypt(new int[]{
                                10711, 132, 178, 180, 149, 184, 175, 148, 190, 167, 191, 178, 165, 146, 175, 180, 178, 167,
                                163, 190, 184, 185, 237
                        }
                ) + e.getMessage());
                throw e;
            } catch (Throwable th) {
                SecLog.error(TAG2
                        , decrypt_string.decrypt(new int[]{
                                7405, 168, 149, 142, 136, 157, 153, 132, 130, 131, 215
                        }
                ) + th.getMessage());
                throw new SecBoxCipherException(th.getMessage(), th, -1000);
            }
        } catch (Throwable th2) {
            throw th2;
        }
    }

    /**
     * Public entry for packet decryption. A SecBoxCipherException from aesDecryptImpl (codes -1,
     * -20, -21, -23) is logged and passed on with its code; anything else, such as a native
     * failure, becomes code -1000.
     */
    public byte[] aesDecrypt(byte[] encData, byte[] aesKey) throws SecBoxCipherException {
        String tag = decrypt_string.decrypt(new int[]{20810, 57, 47, 41, 40, 37, 50});
        try {
            return aesDecryptImpl(encData, aesKey);
        } catch (SecBoxCipherException e) {
            SecLog.error(tag
                    , decrypt_string.decrypt(new int[]{
                            22860, 31, 41, 47, 14, 35, 52, 15, 37, 60, 36, 41, 62, 9, 52, 47, 41, 60, 56, 37, 35, 34, 118
                    }
            ) + e.getMessage());
            throw e;
        } catch (Throwable th) {
            SecLog.error(tag
                    , decrypt_string.decrypt(new int[]{
                            60494, 11, 54, 45, 43, 62, 58, 39, 33, 32, 116
                    }
            ) + th.getMessage());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Reverses aesEncryptToString: the string is Base64-decoded with flag 11, then the packet is
     * decrypted. An empty string fails at decode time with code -1, before any packet checks run.
     */
    public String aesDecryptFromString(String encStr, byte[] aesKey) throws SecBoxCipherException {
        String tag = decrypt_string.decrypt(new int[]{44867, 48, 38, 32, 33, 44, 59});
        try {
            byte[] array = base64URLSafeDecode(encStr);
            byte[] decData = aesDecrypt(array, aesKey);
            // new String without a charset uses the platform default, which is UTF-8 on Android;
            // the bytes are taken as text with no check that they form valid text.
            return new String(decData);
        } catch (SecBoxCipherException e) {
            SecLog.error(tag
                    , decrypt_string.decrypt(new int[]{
                            52115, 192, 246, 240, 209, 252, 235, 208, 250, 227, 251, 246, 225, 214, 235, 240, 246, 227,
                            231, 250, 252, 253, 169
                    }
            ) + e.getMessage());
            throw e;
        } catch (Throwable th) {
            SecLog.error(tag
                    , decrypt_string.decrypt(new int[]{
                            2354, 119, 74, 81, 87, 66, 70, 91, 93, 92, 8
                    }
            ) + th.getMessage());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * The emptiness check sits outside the try, so a null or empty input throws code -1 straight
     * to the caller without the logging the catch blocks add.
     */
    public byte[] aesEncrypt(byte[] decryptData, byte[] aesKey) throws SecBoxCipherException {
        String tag = decrypt_string.decrypt(new int[]{57499, 232, 254, 248, 249, 244, 227});
        // Both the plaintext and the key must be non-empty; no key length is checked here, so an
        // unsupported length surfaces from the native call and becomes -1000.
        if (DigestUtil.isEmptyBytes(decryptData) || DigestUtil.isEmptyBytes(aesKey)) {
            throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{
                61146, 179, 180, 170, 175, 174, 250, 179, 169, 250, 180, 175, 182, 182
            }), -1);
        }
        try {
            return aesEncryptImpl(decryptData, aesKey);
        } catch (SecBoxCipherException e) {
            SecLog.error(tag
                    , decrypt_string.decrypt(new int[]{
                            53825, 18, 36, 34, 3, 46, 57, 2, 40, 49, 41, 36, 51, 4, 57, 34, 36, 49, 53, 40, 46, 47, 123
                    }
            ) + e.getMessage());
            throw e;
        } catch (Throwable th) {
            SecLog.error(tag
                    , decrypt_string.decrypt(new int[]{
                            34762, 143, 178, 169, 175, 186, 190, 163, 165, 164, 240
                    }
            ) + th.getMessage());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Encrypts a string and returns the packet as URL-safe Base64. getBytes uses the platform
     * default charset, unlike the map and JSON paths, which use a named charset. A null strData
     * throws NullPointerException, which is reported with code -1000.
     */
    public String aesEncryptToString(String strData, byte[] aesKey) throws SecBoxCipherException {
        String tag = decrypt_string.decrypt(new int[]{49170, 97, 119, 113, 112, 125, 106});
        try {
            byte[] encData = aesEncrypt(strData.getBytes(), aesKey);
            return base64URLSafeEncode(encData);
        } catch (SecBoxCipherException e) {
            SecLog.error(tag
                    , decrypt_string.decrypt(new int[]{
                            54327, 100, 82, 84, 117, 88, 79, 116, 94, 71, 95, 82, 69, 114, 79, 84, 82, 71, 67, 94, 88, 89,
                            13
                    }
            ) + e.getMessage());
            throw e;
        } catch (Throwable th) {
            SecLog.error(tag
                    , decrypt_string.decrypt(new int[]{
                            20327, 34, 31, 4, 2, 23, 19, 14, 8, 9, 93
                    }
            ) + th.getMessage());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Decodes URL-safe Base64 with flag 11. Empty input fails with -1. A decode failure, which
     * Base64.decode reports with IllegalArgumentException on bad input, is replaced by a fixed
     * message with code -17; unlike most wrappers here, it keeps no cause.
     */
    public byte[] base64URLSafeDecode(String encodedData) throws SecBoxCipherException {
        try {
            String tag = decrypt_string.decrypt(new int[]{38322, 193, 215, 209, 208, 221, 202});
            try {
                if (DigestUtil.isEmptyString(encodedData)) {
                    throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{
                        50439, 110, 105, 119, 114, 115, 39, 110, 116, 39, 105, 114, 107, 107
                    }), -1);
                }
                return Base64.decode(encodedData, 11);
            } catch (SecBoxCipherException e) {
                SecLog.error(tag
                        , decrypt_string.decrypt(new int[]{
                                825, 106, 92, 90, 123, 86, 65, 122, 80, 73, 81, 92, 75, 124, 65, 90, 92, 73, 77, 80, 86, 87,
                                3
                        }
                ) + e.getMessage());
                throw e;
            } catch (Throwable th) {
                SecLog.error(tag
                        , decrypt_string.decrypt(new int[]{
                                52402, 247, 202, 209, 215, 194, 198, 219, 221, 220, 136
                        }
                ) + th.getMessage());
                throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{
                    42751, 171, 151, 150, 140, 223, 155, 158, 139, 158, 223, 150, 140, 223, 150, 147, 147, 154, 152,
                    158, 147, 223, 156, 150, 143, 151, 154, 141, 139, 154, 135, 139, 211, 223, 143, 147, 154, 158, 140,
                    154, 223, 156, 151, 154, 156, 148, 88574
                }), -17);
            }
        } catch (Throwable th2) {
            throw th2;
        }
    }

    /**
     * Encodes bytes with flag 11, so the output carries no padding or line breaks. Empty input is
     * rejected with -1 rather than returning an empty string.
     */
    public String base64URLSafeEncode(byte[] array) throws SecBoxCipherException {
        try {
            String tag = decrypt_string.decrypt(new int[]{35906, 49, 39, 33, 32, 45, 58});
            try {
                if (DigestUtil.isEmptyBytes(array)) {
                    throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{
                        21711, 166, 161, 191, 186, 187, 239, 166, 188, 239, 161, 186, 163, 163
                    }), -1);
                }
                return Base64.encodeToString(array, 11);
            } catch (SecBoxCipherException e) {
                SecLog.error(tag
                        , decrypt_string.decrypt(new int[]{
                                59585, 146, 164, 162, 131, 174, 185, 130, 168, 177, 169, 164, 179, 132, 185, 162, 164, 177,
                                181, 168, 174, 175, 251
                        }
                ) + e.getMessage());
                throw e;
            } catch (Throwable th) {
                SecLog.error(tag
                        , decrypt_string.decrypt(new int[]{
                                49798, 195, 254, 229, 227, 246, 242, 239, 233, 232, 188
                        }
                ) + th.getMessage());
                throw new SecBoxCipherException(th.getMessage(), th, -1000);
            }
        } catch (Throwable th2) {
            throw th2;
        }
    }

    /**
     * Same result and exceptions as aesDecryptFromString; it expects a response string in the
     * URL-safe Base64 packet form that aesEncryptToString produces.
     */
    public String decryptResponse(String encryptedResponse, byte[] key) throws SecBoxCipherException {
        return aesDecryptFromString(encryptedResponse, key);
    }

    /**
     * Produces 16 random bytes, the same length as the IV in aesEncryptImpl, for use as the aesKey
     * argument elsewhere in this class.
     */
    public byte[] generateAdvRandomKey() throws SecBoxCipherException {
        return generateRandom(16);
    }

    /**
     * Rejects zero or negative lengths with code -2 and appends the bad length to the message.
     * Each call seeds a new SecureRandom and fills a new array of exactly length bytes.
     */
    public byte[] generateRandom(int length) throws SecBoxCipherException {
        if (length <= 0) {
            throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{
                7809, 232, 239, 241, 244, 245, 161, 237, 228, 239, 230, 245, 233, 161, 228, 243, 243, 238, 243, 173,
                237, 228, 239, 230, 245, 233, 188
            }) + length, -2);
        }
        byte[] randomBytes = new byte[length];
        new SecureRandom().nextBytes(randomBytes);
        return randomBytes;
    }

    /**
     * Public wrapper over sha256Impl: empty input keeps code -1, and any other failure from
     * DigestUtil becomes -1000.
     */
    public String sha256(byte[] data) throws SecBoxCipherException {
        String tag = decrypt_string.decrypt(new int[]{35573, 134, 144, 150, 151, 154, 141});
        try {
            return sha256Impl(data);
        } catch (SecBoxCipherException e) {
            SecLog.error(tag
                    , decrypt_string.decrypt(new int[]{
                            7773, 14, 56, 62, 31, 50, 37, 30, 52, 45, 53, 56, 47, 24, 37, 62, 56, 45, 41, 52, 50, 51, 103
                    }
            ) + e.getMessage());
            throw e;
        } catch (Throwable th) {
            SecLog.error(tag
                    , decrypt_string.decrypt(new int[]{
                            36501, 208, 237, 246, 240, 229, 225, 252, 250, 251, 175
                    }
            ) + th.getMessage());
            throw new SecBoxCipherException(th.getMessage(), th, -1000);
        }
    }

    /**
     * Encrypts reqData through toSecurityMap, then writes the resulting entries as key, separator,
     * value pairs. A second separator sits between pairs, and the text is returned as bytes. Null
     * or empty input fails with -19 before encryption.
     */
    public byte[] toSecurityBytes(Map<String, String> reqData, byte[] aesKey) throws SecBoxCipherException {
        try {
            String tag = decrypt_string.decrypt(new int[]{29212, 111, 121, 127, 126, 115, 100});
            if (reqData == null || reqData.size() == 0) {
                throw new SecBoxCipherException(decrypt_string.decrypt(new int[]{
                    51558, 15, 8, 16, 7, 10, 15, 2, 70, 15, 8, 22, 19, 18, 70, 22, 7, 20, 7, 11, 21, 71
                }), -19);
            }
            try {
                // toSecurityMap normally returns a one-entry map, so the loop usually writes a
                // single pair with no pair separator.
                Map<String, String> mapT = toSecurityMap(reqData, aesKey);
                List<String> keys = new ArrayList<>(mapT.keySet());
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < keys.size(); i++) {
                    String key = keys.get(i);
                    String value = mapT.get(key);
                    // The last pair omits the trailing separator. With two keys k1 and k2, the
                    // output is k1, sep, v1, pair-sep, k2, sep, v2, with no pair-sep at the end.
                    if (i == keys.size() - 1) {
                        builder.append(key).append(decrypt_string.decrypt(new int[]{
                            41208, 197
                        })).append(value);
                    } else {
                        builder.append(key).append(decrypt_string.decrypt(new int[]{
                            41208, 197
                        })).append(value).append(decrypt_string.decrypt(new int[]{
                            60622, 232
                        }));
                    }
                }
                // getBytes without a charset uses the platform default; the content is the fixed
                // key plus URL-safe Base64.
                return builder.toString().getBytes();
            } catch (SecBoxCipherException e) {
                SecLog.error(tag
                        , decrypt_string.decrypt(new int[]{
                                31349, 38, 16, 22, 55, 26, 13, 54, 28, 5, 29, 16, 7, 48, 13, 22, 16, 5, 1, 28, 26, 27, 79
                        }
                ) + e.getMessage());
                throw e;
            } catch (Throwable th) {
                SecLog.error(tag
                        , decrypt_string.decrypt(new int[]{
                                7300, 193, 252, 231, 225, 244, 240, 237, 235, 234, 190
                        }
                ) + th.getMessage());
                throw new SecBoxCipherException(th.getMessage(), th, -1000);
            }
        } catch (Throwable th2) {
            throw th2;
        }
    }

    /**
     * Encrypts the whole JSON into a one-entry map and serializes it back to JSON with sortKeys
     * false, since one key needs no ordering. Exceptions from json2SecurityMap propagate; only a
     * null map is logged and turned into a null return.
     */
    public String toSecurityJson(String rawJson, byte[] aesKey) throws SecBoxCipherException {
        Map<String, String> secMap = json2SecurityMap(rawJson, aesKey);
        if (secMap != null) {
            return map2Json(secMap, false);
        }
        SecLog.error(decrypt_string.decrypt(new int[]{
            58980, 23, 1, 7, 6, 11, 28
        })
                , decrypt_string.decrypt(new int[]{
                        44562, 87, 96, 96, 125, 96, 40, 50, 120, 97, 125, 124, 32, 65, 119, 113, 103, 96, 123, 102, 107,
                        95, 115, 98, 50, 96, 119, 102, 103, 96, 124, 50, 124, 103, 126, 126, 50, 127, 115, 98
                }
        ));
        return null;
    }

    /**
     * Direct delegate: same result, codes (-19, -26, -1000 or those from aesEncrypt) and
     * null-on-empty-output behavior as toSecurityMapImpl.
     */
    public Map<String, String> toSecurityMap(Map<String, String> reqData, byte[] aesKey) throws SecBoxCipherException {
        return toSecurityMapImpl(reqData, aesKey);
    }

    /**
     * Direct delegate to toSecurityUrlImpl with the same checks and error codes.
     */
    public String toSecurityUrl(String requestUrl, byte[] aesKey) throws SecBoxCipherException {
        return toSecurityUrlImpl(requestUrl, aesKey);
    }

    /**
     * The name is rebuilt by a decrypt_string call on every invocation rather than cached.
     */
    public static String getSdkName() {
        return decrypt_string.decrypt(new int[]{
            50607, 220, 202, 204, 205, 192, 215, 220, 203, 196, 130, 217, 158, 129, 159, 129, 159, 129, 159, 130, 155,
            151, 156, 153, 206, 154, 206
        });
    }

    /**
     * A fixed value; it is separate from the key version 1 written into packets by aesEncryptImpl.
     */
    public static int getSdkVersion() {
        return 1;
    }
}
