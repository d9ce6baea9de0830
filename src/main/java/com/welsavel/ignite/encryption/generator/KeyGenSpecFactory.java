/*
 * Builds the key generation spec that CryptoManager uses when its keystore has no key yet. The
 * spec allows encryption and decryption, and sets the block mode and padding from decoded strings.
 */
package com.welsavel.ignite.encryption.generator;

import android.security.keystore.KeyGenParameterSpec;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.logger.IgniteLogger;

import java.security.spec.AlgorithmParameterSpec;

public final class KeyGenSpecFactory
{
    public KeyGenSpecFactory()
    {
    }

    public final AlgorithmParameterSpec buildKeySpec() {
        IgniteLogger.log(decrypt_string.decrypt(new int[]{64187, 158, 200, 155, 129,
                155, 216, 201, 222, 218, 207, 222, 155, 200, 203, 222, 216, 200}),
                decrypt_string.decrypt(new int[]{25608, 67, 109, 113, 79, 109, 102, 109, 122, 105, 124, 103, 122,
                91, 120, 109, 107, 75, 122, 109, 105, 124, 103, 122}));

        // Purpose value 3 combines the keystore's encrypt (1) and decrypt (2) purposes. The block
        // mode and padding must agree with the transformation CipherUtils asks for, or cipher init
        // with this key fails.
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(decrypt_string.decrypt(new int[]{52511, 123, 107, 103, 64, 118, 120, 113,
                118, 107, 122, 64, 108, 122, 109, 105, 118, 124, 122, 64, 108, 107, 112, 109, 126, 120, 122}), 3).setBlockModes(decrypt_string.decrypt(new int[]{38082, 133, 129, 143})).setEncryptionPaddings(decrypt_string.decrypt(new int[]{13420, 34, 3, 60, 13, 8, 8, 5, 2, 11}));

        // Lets the caller supply its own IV
        builder.setRandomizedEncryptionRequired(false);

        return builder.build();
    }
}
