package com.hihonor.ads.identifier;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for the honor advertising-id client (outside code: it asks a device service of honor phones
 * for the advertising id). This host has no such service, so the query fails as it does on a phone
 * without it; callers catch that and take their own fallback.
 */
public class AdvertisingIdClient {

    public static final class Info {
        public String id;
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("advertising-id service not present");
    }
}
