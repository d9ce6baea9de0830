/*
 * Runnable that logs a fixed message and then starts an ad load through AdLoader.startLoad,
 * passing the URL that AdLoader.requestUrl picks based on whether the params carry a placement id.
 */
package com.qq.e.comm.plugin.cache4;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.comm.plugin.data.AdRequestParams;

final class FetchRunnable implements Runnable {

    final AdRequestParams params;
    final AdContext context;
    final AdLoader.AdLoadCallback callback;

    FetchRunnable(AdRequestParams params, AdContext context, AdLoader.AdLoadCallback callback) {
        this.params = params;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        Logger.log(decrypt_string.decrypt(new int[]{
                        0x82BA, 0xd6, 0xd5, 0xdb, 0xde, 0x9a, 0xdb, 0xde, 0x9a, 0xd3, 0xd4, 0x9a,
                        0xd8, 0xdb, 0xd9, 0xd1, 0xdd, 0xc8, 0xd5, 0xcf, 0xd4, 0xde, 0x9a, 0xce, 0xd2, 0xc8, 0xdf, 0xdb, 0xde
                }),
                new Object[]{});
        // The URL is chosen when the task runs, not when it is constructed.
        AdLoader.startLoad(this.params, this.context, this.callback,
                AdLoader.requestUrl(this.params.hasPlacementId()));
    }
}
