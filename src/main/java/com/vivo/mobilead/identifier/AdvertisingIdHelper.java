package com.vivo.mobilead.identifier;

import android.content.Context;

import com.common.decrypt_string;
import com.hihonor.ads.identifier.AdvertisingIdClient;

public class AdvertisingIdHelper {

    /**
     * Any Throwable, including the identifier library being absent, yields a fixed fallback string
     * instead of propagating.
     */
    public static String getAdvertisingId(Context context) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context).id;
        } catch (Throwable e) {
            return decrypt_string.decrypt(new int[]{45977});
        }
    }
}
