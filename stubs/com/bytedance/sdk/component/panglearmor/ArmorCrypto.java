// Stand-in for the security library's native crypto (com.bytedance.sdk.component.panglearmor):
// its native part is not here, so it is never ready and encrypts or decrypts nothing; callers take
// their plain-text paths.
package com.bytedance.sdk.component.panglearmor;

public final class ArmorCrypto {
    private static final ArmorCrypto INSTANCE = new ArmorCrypto();

    private ArmorCrypto() {
    }

    public static ArmorCrypto getInstance() {
        return INSTANCE;
    }

    public static boolean isReady() {
        return false;
    }

    public static boolean isAvailable() {
        return false;
    }

    public byte[] encrypt(byte[] data) {
        return null;
    }

    public byte[] decrypt(byte[] data) {
        return null;
    }

    public String decryptText(String data) {
        return null;
    }
}
