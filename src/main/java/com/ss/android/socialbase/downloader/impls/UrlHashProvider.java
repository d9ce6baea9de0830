/*
 * Derives an int key for a url and key pair. It formats both into one string, digests that with
 * DownloadUtils.digest and takes the Java hashCode of the digest. The result is 0 when either
 * input or the digest is empty.
 */
package com.ss.android.socialbase.downloader.impls;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.KeyHashCalculator;
import com.ss.android.socialbase.downloader.message.DownloadUtils;

public class UrlHashProvider implements KeyHashCalculator {

    @Override
    public int computeKeyHash(String url, String key) {
        int hash = 0;
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            String urlHashKey = DownloadUtils.digest(String.format(decrypt_string.decrypt(new int[]{56281, 252, 170, 134, 252, 170}), url, key));
            if (!TextUtils.isEmpty(urlHashKey))
                hash = urlHashKey.hashCode();
        }
        return hash;
    }
}
