/*
 * Fetches an identifier string from another app's content provider by invoking a provider call
 * method and reading the Bundle it returns. loadId builds the URI and method name from encoded int
 * arrays. Depending on SDK level, it goes through an acquired provider client or a direct
 * ContentResolver.call. It takes the string value only when the Bundle's status int is 0.
 * IdProvider.loadIdWithTimeout runs it on a worker thread.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.common.decrypt_string;

public final class BundleIdProvider extends IdProvider {
    private final Context context;

    BundleIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String loadId() {
        // This decoded default is returned when the call throws, yields no Bundle, or reports a
        // nonzero status.
        String result = decrypt_string.decrypt(new int[]{23039});
        String uriString = decrypt_string.decrypt(new int[]{
                57251, 192, 204, 205, 215, 198, 205, 215, 153, 140, 140, 192, 205, 141, 205, 214, 193,
                202, 194, 141, 202, 199, 198, 205, 215, 202, 215, 218, 140, 202, 199, 198, 205, 215,
                202, 215, 218});
        try {

            Bundle retBundle = null;
            Uri uri = Uri.parse(uriString);
            // Above API 17 the provider client path is taken. The client is given back in the
            // finally block even if call throws: close from API 24 (N) on, release before it.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ContentResolver resolver = this.context.getContentResolver();
                String methodName = decrypt_string.decrypt(new int[]{24846, 105, 107, 122, 65, 79, 71, 74});
                ContentProviderClient acquireContentProviderClient =
                        resolver.acquireContentProviderClient(uri);
                if (acquireContentProviderClient != null) {
                    try {
                        retBundle = acquireContentProviderClient.call(methodName, null, null);
                    } finally {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            acquireContentProviderClient.close();
                        } else {
                            acquireContentProviderClient.release();
                        }
                    }
                }
            } else {
                ContentResolver resolver = this.context.getContentResolver();
                String methodName = decrypt_string.decrypt(new int[]{24846, 105, 107, 122, 65, 79, 71, 74});
                retBundle = resolver.call(uri, methodName, null, null);
            }
            int retCode;
            if (retBundle != null) {
                String code = decrypt_string.decrypt(new int[]{23757, 174, 162, 169, 168});
                // A missing status key maps to -1, so a Bundle without it counts as a failure.
                retCode = retBundle.getInt(code, -1);
            } else {
                retCode = -1;
            }
            // Only status 0 counts as success. For example, a null Bundle gives -1, which keeps
            // the default.
            if (retCode == 0) {
                String value = decrypt_string.decrypt(new int[]{45347, 74, 71});
                result = retBundle.getString(value);
            }
        } catch (Exception ignored) {
        }
        return result;
    }
}
