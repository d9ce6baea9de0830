/*
 * Turns the raw identifier from getDeviceId into an MD5 hash of its lowercase form and keeps it in
 * the instance. It retries only while the stored hash is empty, and an empty or null raw ID leaves
 * the field unchanged.
 */
package com.qq.e.comm.plugin.identity.device;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.identity.IdProvider;
import com.qq.ads.comm.plugin.util.Md5Util;

abstract class CachedIdProvider implements IdProvider {
    private String hashedId = decrypt_string.decrypt(new int[]{29124});

    @Override
    public String resolveId(Context context) {
        if (TextUtils.isEmpty(hashedId)) {
            String raw = getDeviceId(context);
            if (!TextUtils.isEmpty(raw)) {
                hashedId = Md5Util.stringMd5(raw.toLowerCase());
            }
        }
        return hashedId;
    }
}
