/*
 * Creates 2048-bit RSA key pairs, turns their keys into Base64 strings, and signs or checks text
 * with such strings. generateKeys puts both keys into a map, and getPrivateKey and getPublicKey
 * read them back out as Base64. sign and verify each rebuild a key from Base64, turn the text into
 * bytes with the given charset, and use an algorithm whose name is decoded at run time. A
 * signature from sign passes verify only if both calls use the same charset and matching keys.
 * Neither method throws: failures print a stack trace, and then sign returns null and verify
 * returns false.
 */
package com.valtevio.rhsdk.utils;

import com.common.decrypt_string;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

/**
 * RSA算法签名、验签 工具
 */
public class RSAUtils {

    public static final String KEY_ALGORITHM = "RSA";

    public static final String SIGNATURE_ALGORITHM = "MD5withRSA";


    private static final String PUBLIC_KEY = "RSAPublicKey";
    private static final String PRIVATE_KEY = "RSAPrivateKey";

    /**
     * RSA密钥长度
     **/
    private static final int KEY_SIZE = 2048;

    /**
     * 生成密钥对: 返回包含公钥与私钥的Map对象
     */
    public static Map<String, Object> generateKeys() throws Exception {
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(decrypt_string.decrypt(new int[]{53255, 85, 84, 70}));
        // KEY_SIZE sets the modulus to 2048 bits, so each signature is 256 bytes before Base64
        // encoding.
        keyPairGen.initialize(KEY_SIZE);
        KeyPair keyPair = keyPairGen.generateKeyPair();

        // These casts work only because the generator makes RSA keys; keys of any other kind would
        // throw ClassCastException here.
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();

        Map<String, Object> keyMap = new HashMap<>(2);
        keyMap.put(decrypt_string.decrypt(new int[]{2749, 239, 238, 252, 237, 200, 223, 209, 212, 222, 246, 216, 196}), publicKey);
        keyMap.put(decrypt_string.decrypt(new int[]{6228, 6, 7, 21, 4, 38, 61, 34, 53, 32, 49, 31, 49, 45}), privateKey);
        return keyMap;
    }

    public static String getPrivateKey(Map<String, Object> keyMap) throws Exception {
        // Finds the entry stored under the decoded name; if the map has no such entry, key is null
        // and getEncoded throws.
        Key key = (Key) keyMap.get(decrypt_string.decrypt(new int[]{8963, 81, 80, 66, 83, 113, 106, 117, 98,
                119, 102, 72, 102, 122}));
        // getEncoded gives the key in PKCS#8 form, the form that sign expects after Base64
        // decoding.
        return Base64.encode(key.getEncoded());
    }

    public static String getPublicKey(Map<String, Object> keyMap) throws Exception {
        Key key = (Key) keyMap.get(decrypt_string.decrypt(new int[]{42372, 214, 215, 197, 212, 241, 230, 232,
                237, 231, 207, 225, 253}));
        // The public key is encoded in X.509 form, the form that verify reads with
        // X509EncodedKeySpec.
        return Base64.encode(key.getEncoded());
    }

    /**
     * 校验数字签名
     *
     * @param data      待校验数据
     * @param sign      数字签名
     * @param publicKey 公钥（BASE64编码）
     * @return boolean
     */
    public static boolean verify(String data, String sign, String publicKey, String charset) {
        String keyAlgorithm = decrypt_string.decrypt(new int[]{40279, 5, 4, 22});
        PublicKey publicK = null;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(keyAlgorithm);
            byte[] encodedKey = Base64.decode(publicKey);
            publicK = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
        } catch (Exception e) {
            e.printStackTrace();
            // A bad Base64 string or a key that cannot be parsed also returns false, so callers
            // cannot tell a bad key from a failed check.
            return false;
        }

        String signatureAlgorithm = decrypt_string.decrypt(new int[]{63594, 39, 46, 95, 29, 3, 30, 2, 56, 57, 43});
        try {
            Signature signature = Signature.getInstance(signatureAlgorithm);
            signature.initVerify(publicK);
            // The bytes must be made with the same charset the signer used; an unknown charset
            // throws and ends in false.
            signature.update(data.getBytes(charset));
            return signature.verify(Base64.decode(sign));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 用私钥对信息生成数字签名
     *
     * @param data       待签名数据
     * @param privateKey 私钥（BASE64编码）
     * @return 编码后生成签名
     */
    public static String sign(String data, String privateKey, String charset) {
        PKCS8EncodedKeySpec pkcs8KeySpec = null;
        try {
            // If the private key is not valid Base64, the method returns null before any key is
            // built.
            pkcs8KeySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        String keyAlgorithm = decrypt_string.decrypt(new int[]{19229, 79, 78, 92});
        PrivateKey privateK = null;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(keyAlgorithm);
            // Fails unless the decoded bytes are a PKCS#8 private key.
            privateK = keyFactory.generatePrivate(pkcs8KeySpec);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        String signatureAlgorithm = decrypt_string.decrypt(new int[]{52498, 95, 86, 39, 101, 123, 102, 122, 64, 65, 83});
        try {
            Signature signature = Signature.getInstance(signatureAlgorithm);
            signature.initSign(privateK);
            signature.update(data.getBytes(charset));
            // The raw signature bytes are returned as Base64, the form that verify decodes from
            // its sign argument.
            return Base64.encode(signature.sign());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
