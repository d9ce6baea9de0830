/*
 * Chooses the end-card view for an ad. It returns a LandingPageView when isLandingPageEnabled
 * approves the ad, and otherwise an OverlayView built with the position id, action and strategy.
 * Both come back as OverlayHost, so callers drive either one through the same interface. The
 * position id, action and strategy are used only in the overlay branch.
 */
package com.qq.e.comm.plugin.fs.endcard;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.AdObject;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;
import com.qq.e.comm.plugin.fs.strategy.AdStrategy;
import com.qq.ads.comm.plugin.util.AdDataUtil;
import com.qq.ads.comm.plugin.util.Logger;

public class ViewCreator {

    public static OverlayHost create(Context context, AdData ad, String posId, int action, AdStrategy strategy) {
        boolean landingPageEnabled = isLandingPageEnabled(ad);
        String tag = decrypt_string.decrypt(new int[]{58741, 48, 27, 17, 54, 20, 7, 17, 51, 20, 22, 1, 26, 7, 12});
        if (landingPageEnabled) {
            Logger.debug(tag,
                    decrypt_string.decrypt(new int[]{19024, 51, 34, 53, 49, 36, 53, 112, 28, 49, 62, 52, 57, 62, 55, 0,
                    49, 55, 53, 6, 57, 53, 39}));
            return new LandingPageView(context, ad);
        } else {
            Logger.debug(tag, decrypt_string.decrypt(new int[]{31880, 235, 250, 237, 233, 252, 237, 168, 205, 230, 236,
                    203, 233, 250, 236, 222, 225, 237, 255}));
            return new OverlayView(context, ad, posId, action, strategy);
        }
    }

    // Whether the landing page view is used instead of the default overlay view
    private static boolean isLandingPageEnabled(AdData ad) {
        // Only an AdObject has a landing URL, so any other AdData gets the overlay.
        if (!(ad instanceof AdObject)) {
            return false;
        }
        AdObject object = (AdObject) ad;
        ConfigStore store = PluginManager.getInstance().getStateStore();
        // The switch defaults to 1. Only a stored value of exactly 0 turns the landing page off; 2
        // or any other value lets the checks continue.
        int enabled = store.getInt(decrypt_string.decrypt(new int[]{36837, 151, 128, 146, 132, 151, 129, 160, 139, 129,
                166, 132, 151, 129, 169, 132, 139, 129, 140, 139, 130, 181, 132, 130, 128}), 1);
        String tag = decrypt_string.decrypt(new int[]{9325, 40, 3, 9, 46, 12, 31, 9, 43, 12, 14, 25, 2, 31, 20});
        if (enabled == 0) {
            Logger.debug(tag,
                    decrypt_string.decrypt(new int[]{31722, 152, 143, 157, 139, 152, 142, 175, 132, 142, 169, 139, 152,
                    142, 166, 139, 132, 142, 131, 132, 141, 186, 139, 141, 143, 202, 140, 143, 139, 158, 159, 152, 143,
                    198, 202, 153, 157, 131, 158, 137, 130, 202, 133, 140, 140, 196}));
            return false;
        }
        String url = object.getLandingUrl();
        // A null or empty landing URL always falls back to the overlay.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // An ad that needs a fallback URL takes the landing page at once, skipping the type,
        // deeplink, splash, special-ad and browser checks below.
        if (object.asAdItem().needsFallbackUrl()) {
            return true;
        }
        String deeplinkUrl = object.asAdItem().getDeeplinkUrl();
        int r0Style = object.asAdItem().getAdTypeValue();
        boolean isSplash = object.asAdItem().getPlugin().isSplash();
        boolean hotSplashAd = AdDataUtil.isSpecialAd(object.asAdItem());
        boolean openInnerBrowser = object.asAdItem() != null && object.asAdItem().isBrowserMode();
        Logger.debug(
                tag,
                decrypt_string.decrypt(new int[]{57487, 252, 231, 224, 248, 195, 238, 225, 235, 230, 225, 232, 223, 238,
                        232, 234, 175, 176, 175, 227, 238, 225, 235, 230, 225, 232, 223, 238, 232, 234, 175, 181, 175}) + url
                        + decrypt_string.decrypt(new int[]{10371, 163, 175, 243, 241, 236, 231, 246, 224, 247, 215, 250,
                        243, 230, 163, 185, 163}) + r0Style
                        + decrypt_string.decrypt(new int[]{43906, 162, 174, 230, 238, 215, 240, 238, 162, 184, 162})
                        + deeplinkUrl
                        + decrypt_string.decrypt(new int[]{61910, 246, 250, 178, 179, 187, 185, 145, 183, 187, 179, 246,
                        236, 246}) + isSplash
                        + decrypt_string.decrypt(new int[]{42993, 209, 221, 166, 169, 188, 152, 159, 152, 161, 131, 158,
                        150, 131, 144, 156, 209, 203, 209}) + hotSplashAd);

        // Only the ad type values 12, 1000 and 38 can reach the landing page. Any other value gets
        // the overlay.
        if (r0Style != 12 && r0Style != 1000 && r0Style != 38) {
            return false;
        }
        // Example: type 12 with an empty deeplink, not a splash, not special and not in browser
        // mode gives true. The same ad with any deeplink set goes to the overlay.
        return TextUtils.isEmpty(deeplinkUrl) && !isSplash && !hotSplashAd && !openInnerBrowser;
    }
}
