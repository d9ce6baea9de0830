package com.welsavel.ignite.encryption;

import android.util.Pair;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.logger.IgniteLogger;
import com.welsavel.ignite.encryption.generator.KeyGenSpecFactory;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * Owns the key used to encrypt and decrypt stored values. initKey must run before encrypt or
 * decrypt. Until it has loaded a secret key, the encryptor and decryptor fields stay null and both
 * methods return null instead of throwing. The key spec is built once in the constructor and
 * reused whenever initKey has to generate a key.
 */
public final class CryptoManager
{
    /**
     * Non-null only after initKey has found a SecretKey; serves as the ready flag for encrypt.
     */
    public Encryptor encryptor;
    /**
     * Ready flag for decrypt, set together with encryptor.
     */
    public Decryptor decryptor;
    public SecretKey secretKey = null;
    public final AlgorithmParameterSpec keySpec;

    public CryptoManager()
    {
        keySpec = (new KeyGenSpecFactory()).buildKeySpec();
    }

    /**
     * Returns a pair of Base64 IV and Base64 ciphertext from Encryptor, or null when the key is
     * not ready.
     */
    public Pair<String, String> encrypt(String toEncrypt) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException
    {
        return encryptor == null ? null : Encryptor.encrypt(secretKey, toEncrypt);
    }

    /**
     * The first argument is Base64 ciphertext and iv the raw IV bytes stored next to it. Returns
     * null when the key is not ready.
     */
    public String decrypt(String toEncrypt, byte[] iv) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException
    {
        return decryptor != null ? CipherUtils.decryptBase64(CipherUtils.createCipher(Cipher.DECRYPT_MODE, iv, secretKey), toEncrypt) : null;
    }

    public void initKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException
    {
        IgniteLogger.log(decrypt_string.decrypt(new int[]{29605, 128, 214, 133, 159, 133, 204, 203, 204, 209}),
                decrypt_string.decrypt(new int[]{14493, 216, 243, 254, 239, 228, 237, 233, 244, 242, 243, 208,
                252, 243, 252, 250, 248, 239}));

        // Load the keystore
        String keystore = decrypt_string.decrypt(new int[]{7929, 184, 151, 157, 139, 150, 144, 157, 178, 156, 128, 170, 141,
                150, 139, 156});
        // Loading with null opens the provider's own key storage rather than reading from a
        // stream.
        KeyStore ks = KeyStore.getInstance(keystore);
        ks.load(null);

        String alias = decrypt_string.decrypt(new int[]{10448, 180, 164, 168, 143, 185, 183, 190, 185, 164, 181, 143, 163,
                181, 162, 166, 185, 179, 181, 143, 163, 164, 191, 162, 177, 183, 181});

        // Create a new key if needed
        if (!ks.containsAlias(alias))
        {
            // Generated inside the same keystore provider, so the key is stored there under the
            // spec's alias and not returned for use here.
            KeyGenerator keyGenerator = KeyGenerator.getInstance(decrypt_string.decrypt(new int[]{5432, 121, 125, 107}), keystore);
            keyGenerator.init(keySpec);
            keyGenerator.generateKey(); // should be saved in the keystore
        }

        // The key is always read back from the keystore, whether it already existed or was just
        // made. If the result is null or not a SecretKey, all fields stay unset and encrypt and
        // decrypt keep returning null.
        Key key = ks.getKey(alias, null);
        if (key instanceof SecretKey)
        {
            secretKey = (SecretKey) key;
            encryptor = new Encryptor();
            decryptor = new Decryptor();
        }
    }
}
