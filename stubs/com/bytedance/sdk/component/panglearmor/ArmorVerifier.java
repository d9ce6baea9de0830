// Stand-in for the security library's verifier (com.bytedance.sdk.component.panglearmor, outside
// code): without its native part nothing can be verified, so every check fails.
package com.bytedance.sdk.component.panglearmor;

public final class ArmorVerifier {
    private ArmorVerifier() {
    }

    public static boolean verifySignature(String payload, String signature) {
        return false;
    }

    public static boolean verifyData(String data) {
        return false;
    }
}
