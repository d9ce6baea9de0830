/*
 * Decides whether an ad type is supported and builds a formatted log string alongside that answer.
 * isTypeSupported checks three things in order: the device must be a pad, a config switch must
 * equal 1, and the type's code must be in a set parsed from a state-store string. The switch and
 * the set are each read once and kept in volatile fields under double-checked locking on the
 * class, so later calls only read them. buildLogParams derives template mode, override and format
 * from the ad, adjusts them per ad type, and formats them with the code from getAdTypeCode.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.util.Pair;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DeviceTypeUtil;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;
import com.qq.e.comm.plugin.data.AdType;

import java.util.HashSet;
import java.util.Locale;

public class AdTypeSupport {

    /**
     * Splash ads of sub-type 4 are reported under code 51; every other ad uses its plugin type's
     * code.
     */
    private static int getAdTypeCode(AdData adInfo) {
        return (adInfo.getPlugin() == AdType.SPLASH && adInfo.getSubType() == 4) ?
                51 : adInfo.getPlugin().code;
    }

    /**
     * Returns whether the type is supported, together with a formatted log string. Template mode
     * is 2 when the ad has extra data and the app is not installed. Format is 2 when the screen is
     * in landscape. Override is 2 when the retry count exceeds the ad style. Otherwise each of
     * these is 1.
     */
    static Pair<Boolean, String> buildLogParams(AdData adInfo, boolean isAppInstalled) {
        boolean openLandingPageInMobile = PluginManager.getInstance().getConfig().isLandscape();
        int templateMode = (adInfo.hasExtra() && !isAppInstalled) ? 2 : 1;
        int format = openLandingPageInMobile ? 2 : 1;
        int override = (adInfo.getRetryCount() > adInfo.getAdStyle()) ? 2 : 1;
        AdType adType = adInfo.getPlugin();
        // The per-type values set here replace the ones computed above. Splash and unified banner
        // zero both format and override, and interstitial zeroes format. For example, a native ad
        // with extra data, app not installed, landscape screen and a retry count above its style
        // keeps 2, 2 and 2.
        switch (adType) {
            case SPLASH:
            case UNIFIED_BANNER:
                format = 0;
                override = 0;
                break;
            case INTERSTITIAL:
                // An interstitial in template mode 2 returns early with a fixed string instead of
                // the formatted one.
                if (templateMode == 2) {
                    return new Pair<Boolean, String>(isTypeSupported(adType),
                            decrypt_string.decrypt(new int[]{14763}));
                }
                format = 0;
                break;
            default:
                break;
        }

        boolean isSupported = isTypeSupported(adType);
        // Arguments are written in the order: template mode, override, format, type code
        return new Pair<Boolean, String>(isSupported,
                String.format(Locale.getDefault(),
                        isSupported ?
                                decrypt_string.decrypt(new int[]{103, 86, 66, 3, 66, 3, 66, 3, 66, 87, 85, 3}) :
                                decrypt_string.decrypt(new int[]{52945, 244, 181, 244, 181, 244, 181, 244, 225, 227, 181}),
                        templateMode,
                        override,
                        format,
                        getAdTypeCode(adInfo)));
    }

    private static volatile Boolean supported;

    private static volatile HashSet<Integer> allowedAdTypes;

    public static boolean isTypeSupported(AdType adType) {
        // Non-pad devices return false before any config is read, so the cached fields stay unset
        // on them.
        if (!DeviceTypeUtil.isPad()) {
            return false;
        }
        if (supported == null) {
            synchronized (AdTypeSupport.class) {
                if (supported == null) {
                    // The switch defaults to 1, so it is on unless config stores another value.
                    supported = com.qq.e.comm.plugin.config3.ConfigStore.getInt5(
                            decrypt_string.decrypt(new int[]{22031, 127, 122, 102, 123}),
                            decrypt_string.decrypt(new int[]{63358, 63, 46, 46}),
                            1) == 1;
                }
            }
        }
        if (!supported) {
            return false;
        }
        if (allowedAdTypes == null) {
            synchronized (AdTypeSupport.class) {
                if (allowedAdTypes == null) {
                    // The set is filled in a local variable and published only when complete, so
                    // no thread sees a half-filled set. If parseInt throws on a non-numeric entry,
                    // the field stays null and the next call parses again.
                    HashSet<Integer> types = new HashSet<Integer>();
                    ConfigStore stateStore = PluginManager.getInstance().getStateStore();
                    String config = stateStore.getString(
                            decrypt_string.decrypt(new int[]{45007, 191, 186, 166, 187, 174, 187}),
                            decrypt_string.decrypt(new int[]{28268, 95, 64, 89, 64, 84, 64, 85}));
                    String[] supportedTypes = config.split(decrypt_string.decrypt(new int[]{24068, 40}));
                    for (String supportedType : supportedTypes) {
                        types.add(Integer.parseInt(supportedType));
                    }
                    allowedAdTypes = types;
                }
            }
        }
        return allowedAdTypes.contains(adType.code);
    }
}
