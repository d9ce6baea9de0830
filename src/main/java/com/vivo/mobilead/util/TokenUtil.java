package com.vivo.mobilead.util;

import com.vivo.mobilead.antifraud.util.StringUtils;
import com.vivo.mobilead.cache3.ResourceCache;

import java.util.UUID;

/** Ids of a request, its token, a download's trace id, and a url's cache key. */
public class TokenUtil {
    public static String generateId() {
        return UUID.randomUUID().toString();
    }
    public static String generateToken() {
        return StringUtils.generateToken();
    }
    /** The url's digest, as the material cache keys its files. */
    public static String getKey(String arg0) {
        return ResourceCache.getInstance().hashKey(arg0);
    }
    public static String generate() {
        return UUID.randomUUID().toString();
    }
}
