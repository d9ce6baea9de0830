/*
 * Builds ad loaders and display text from AdData. createLoader joins a fixed scheme to the string
 * from buildUrl, which reads the plugin state store under a key chosen by whether the ad is a
 * banner. resolveDisplayName picks a label through a fixed order of checks.
 */
package com.qq.e.comm.plugin.request;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.ads.comm.plugin.util.DensityUtil;

public class AdRequestFactory {
    /**
     * This value is computed once, at class initialization, from PluginManager's context, so
     * PluginManager must hold a context before this class is first touched. It converts 35 dp to
     * pixels, for example 70 at density 2.0.
     */
    static final int configId = DensityUtil.dipToPx(PluginManager.getInstance().getContext(), 35);

    public static Loader createLoader(Context context, AdData adInfo) {
        // A null context or ad yields null instead of a loader, so callers must check the result.
        if (context == null || adInfo == null) {
            return null;
        }

        String scheme = decrypt_string.decrypt(new int[]{46007, 115470, 123468});
        String url = buildUrl(adInfo);
        return new DefaultLoader(context, scheme + url);
    }

    public static String resolveDisplayName(AdData adInfo) {
        String text;
        // The order is: a non-empty bid wins, then browser mode, then banner, otherwise the
        // default label. adInfo is dereferenced directly and must not be null.
        if (!TextUtils.isEmpty(adInfo.getBid())) {
            text = adInfo.getBid();
        } else if (adInfo.isBrowserMode()) {
            text = decrypt_string.decrypt(new int[]{43212, 129911, 128866, 124717, 122823, 122823});
        } else if (adInfo.isBannerAd()) {
            text = decrypt_string.decrypt(new int[]{38537, 124464, 116594, 120962, 72180, 128159, 72570, 72165, 126373, 120960, 127792, 116765, 123809});
        } else {
            text = decrypt_string.decrypt(new int[]{60624, 105577, 113963, 90403, 91068, 91958, 101397, 102086, 104444, 107225, 100713, 111172, 104952});
        }
        return text;
    }

    public static String buildUrl(AdData adInfo) {
        String url;
        // Banner and non-banner ads use different state store keys and fixed strings, and both
        // pass the ad body to the lookup.
        if (adInfo.isBannerAd()) {
            url = PluginManager.getInstance().getStateStore().getStringWithDefault(decrypt_string.decrypt(new int[]{58195, 32, 33, 50, 39}),
                    adInfo.getAdBody(),
                    decrypt_string.decrypt(new int[]{23114, 70721, 120119, 79964, 120761, 120102, 74086, 70723, 81907, 66782, 77666}));
        } else {
            url = PluginManager.getInstance().getStateStore().getStringWithDefault(decrypt_string.decrypt(new int[]{8883, 192, 193, 223, 199}),
                    adInfo.getAdBody(),
                    decrypt_string.decrypt(new int[]{20558, 122301, 122658, 121768, 77963, 78424, 76642, 73287, 79351, 69338, 75110}));
        }
        return url;
    }
}
