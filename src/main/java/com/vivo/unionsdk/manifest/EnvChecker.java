/*
 * Holds two startup checks that share no state. checkDynamicEnv logs and schedules a
 * PackageCheckTask on a worker thread only when isCoolLightEnabled is true and Helpers reports no
 * dynamic environment. verifySdkInterfaces compares the canonical names of ISdkClient and
 * IClientPolicy with fixed expected strings and throws an unchecked exception on a mismatch.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.manager.SdkManager;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

public class EnvChecker {
    public static void checkDynamicEnv(Context context) {
        // Both conditions must hold; otherwise nothing is logged or scheduled.
        if (SdkManager.getInstance().isCoolLightEnabled() && !Helpers.isDynamicEnv()) {
            String prefix = decrypt_string.decrypt(new int[]{30032, 3, 53, 60, 54, 4, 53, 35, 36, 4, 49, 35, 59, 112, 35, 36, 49, 34, 36, 124, 112, 57, 35, 20, 41, 62, 49, 61, 57, 51, 109});
            // isDynamicEnv is called a second time for the message, so the logged value comes from
            // that call.
            String message = prefix + Helpers.isDynamicEnv();
            String tag = decrypt_string.decrypt(new int[]{60964, 119, 65, 72, 66, 112, 65, 87, 80, 105, 69, 74, 69, 67, 65, 86});
            LOG.i(tag, message);
            // The check runs asynchronously, so this method returns before PackageCheckTask
            // finishes.
            ThreadUtils.runOnWorkerThread(new PackageCheckTask(context));
        }
    }

    // The shared interfaces must keep their original names, otherwise the SDK cannot work
    public static void verifySdkInterfaces() {
        // getCanonicalName reflects the package and simple name the class was compiled with, so
        // renaming or moving either interface makes its comparison fail.
        String sdkClientName = ISdkClient.class.getCanonicalName();
        boolean sdkClientMatched = TextUtils.equals(decrypt_string.decrypt(new int[]{46617, 122, 118, 116, 55, 111, 112, 111, 118, 55, 108, 119, 112, 118, 119, 106, 125, 114, 55, 118, 105, 124, 119, 55, 106, 113, 120, 107, 124, 125, 55, 80, 74, 125, 114, 90, 117, 112, 124, 119, 109}), sdkClientName);
        String clientPolicyName = IClientPolicy.class.getCanonicalName();
        boolean clientPolicyMatched = TextUtils.equals(decrypt_string.decrypt(new int[]{39965, 126, 114, 112, 51, 107, 116, 107, 114, 51, 104, 115, 116, 114, 115, 110, 121, 118, 51, 114, 109, 120, 115, 51, 110, 117, 124, 111, 120, 121, 51, 84, 94, 113, 116, 120, 115, 105, 77, 114, 113, 116, 126, 100}), clientPolicyName);
        // A mismatch in either name is enough. The RuntimeException is unchecked, so an uncaught
        // throw ends the caller's flow here.
        if (!sdkClientMatched || !clientPolicyMatched) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{2998, 245, 218, 215, 197, 197, 150, 192, 211, 196, 223, 208, 207, 150, 211, 196, 196, 217, 196, 154, 150, 198, 218, 211, 215, 197, 211, 150, 215, 198, 198, 211, 216, 210, 150, 194, 222, 211, 150, 208, 217, 218, 218, 217, 193, 223, 216, 209, 150, 213, 217, 216, 208, 223, 209, 195, 196, 215, 194, 223, 217, 216, 150, 158, 230, 196, 217, 241, 195, 215, 196, 210, 159, 152, 150, 188, 191, 155, 221, 211, 211, 198, 150, 213, 218, 215, 197, 197, 150, 213, 217, 219, 152, 192, 223, 192, 217, 152, 195, 216, 223, 217, 216, 197, 210, 221, 152, 156, 156, 150, 205, 150, 156, 141, 150, 203, 188, 191, 155, 210, 217, 216, 194, 193, 215, 196, 216, 150, 213, 217, 219, 152, 192, 223, 192, 217, 152, 195, 216, 223, 217, 216, 197, 210, 221, 152, 156, 156, 188}));
        }
    }
}
