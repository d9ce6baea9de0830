/*
 * Prepares config for one ad. It records the ad, stages a fixed set of integer and string entries
 * into a single ConfigStore.Editor, and commits them once. It then reports the ad, clears the
 * resource cache and reads one last integer that sets FeatureFlags. Every put on the editor
 * resolves through the state store first, and stages a write or removal only when that value is an
 * override id of 10000 or more. So the values listed here are lookup defaults, not values written
 * directly. addEntry and addReportConfigs only add to the editor that init passes in, and nothing
 * is saved before init calls commit.
 */
package com.qq.e.comm.plugin.config3;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.AdResponse;
import com.qq.e.comm.plugin.constants.LevelDefaults;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.dynamiclayout.FeatureFlags;
import com.qq.e.comm.plugin.edgeanalytics.ExpireChecker;
import com.qq.e.comm.plugin.network2.NetworkManager;
import com.qq.e.comm.plugin.cache7.ResourceCache;
import com.qq.ads.comm.plugin.util.AdPolicy;

import java.util.Map;

public class ConfigInitializer {

    /**
     * Stages four fixed string entries under the ad's plugin name, the first two also mirrored
     * under their report keys. It then stages one entry per ExpireChecker count and returns the
     * same editor for chaining.
     */
    private static ConfigStore.Editor addReportConfigs(ConfigStore.Editor editor, AdData ad, final String aid) {
        addEntry(editor, ad, aid, decrypt_string.decrypt(new int[]{0x26A6, 0x00C3, 0x00C7, 0x00D6, 0x00C7, 0x00D5, 0x00C5}), decrypt_string.decrypt(new int[]{0x1C3F}), true);
        addEntry(editor, ad, aid, decrypt_string.decrypt(new int[]{0x8191, 0x00F4, 0x00F0, 0x00E1, 0x00F0, 0x00E5, 0x00F2}), decrypt_string.decrypt(new int[]{0x602E}), true);
        addEntry(editor, ad, aid, decrypt_string.decrypt(new int[]{0x9192, 0x00F7, 0x00F3, 0x00E2, 0x00F1, 0x00F4, 0x00F5}), decrypt_string.decrypt(new int[]{0x6718}), false);
        addEntry(editor, ad, aid, decrypt_string.decrypt(new int[]{0x646C, 0x0009, 0x000D, 0x001C, 0x000F, 0x000A, 0x000B, 0x005E}), decrypt_string.decrypt(new int[]{0x9195}), false);

        for (Map.Entry<String, Integer> entry : ExpireChecker.getCounts().entrySet()) {
            String reportKey;
            int v = entry.getValue();
            // A count of 1 files the entry under a fixed name and a count of 2 under the plugin
            // name; any other count, such as 0 or 3, is skipped.
            if (v == 1) {
                reportKey = decrypt_string.decrypt(new int[]{0x0471, 0x0030, 0x0021, 0x0021});
            } else if (v == 2) {
                reportKey = aid;
            } else {
                continue;
            }
            editor.putString(ad, reportKey, ExpireChecker.toReportKey(entry.getKey()), decrypt_string.decrypt(new int[]{0x67F8}));
        }

        return editor;
    }

    /**
     * key is the state-store name and value its default. When v2 is true, the same default is also
     * staged under the report form of key, so both entries are looked up and written
     * independently.
     */
    private static ConfigStore.Editor addEntry(ConfigStore.Editor editor, AdData ad, String aid, String key, String value, boolean v2) {
        editor.putString(ad, aid, key, value);
        if (v2) {
            editor.putString(ad, aid, ExpireChecker.toReportKey(key), value);
        }
        return editor;
    }

    public static void init(final AdData ad) {
        AdPolicy.getInstance().record(ad);
        // The plugin name is the namespace for the plugin-scoped entries below and in
        // addReportConfigs.
        final String aid = ad.getPlugin().getName();
        // Each putInt names a state-store key, a preferences sub-key and a default. The last two
        // calls use the four-argument overload, which behaves like passing a null callback.
        ConfigStore.Editor editor = ConfigStore.
                edit2().
                putInt(ad, decrypt_string.decrypt(new int[]{0xB434, 0x0075, 0x0064, 0x0064}), decrypt_string.decrypt(new int[]{0xB07A, 0x0016, 0x001B, 0x0008, 0x001D, 0x001F, 0x001F}), 0, null)
                .putInt(ad, decrypt_string.decrypt(new int[]{0xAF2B, 0x006A, 0x007B, 0x007B}), decrypt_string.decrypt(new int[]{0x872D, 0x005D, 0x0058, 0x0044, 0x0059}), 1, null)
                .putInt(ad, decrypt_string.decrypt(new int[]{0xC3EE, 0x00AF, 0x00BE, 0x00BE}), decrypt_string.decrypt(new int[]{0xDD65, 0x0004, 0x0009, 0x0004, 0x0004, 0x000C}), 1, null)
                .putInt(ad, decrypt_string.decrypt(new int[]{0x207D, 0x003C, 0x002D, 0x002D}), decrypt_string.decrypt(new int[]{0xE0E0, 0x008F, 0x0081, 0x0086, 0x0084}), 0, null)
                .putInt(ad, decrypt_string.decrypt(new int[]{0x0C72, 0x0033, 0x0022, 0x0022}), decrypt_string.decrypt(new int[]{0xCF33, 0x005C, 0x0052, 0x0051, 0x0057}), 0, null)
                .putInt(ad, decrypt_string.decrypt(new int[]{0xF3E9, 0x00A8, 0x00B9, 0x00B9}), decrypt_string.decrypt(new int[]{0x4D38, 0x0057, 0x0059, 0x005A, 0x005E, 0x005C}), 0, null)
                .putInt(ad, decrypt_string.decrypt(new int[]{0x41EB, 0x00AA, 0x00BB, 0x00BB}), decrypt_string.decrypt(new int[]{0xBB5A, 0x002A, 0x0028, 0x0032, 0x0029}), 0, null)
                .putInt(ad, decrypt_string.decrypt(new int[]{0x14FA, 0x00BB, 0x00AA, 0x00AA}), decrypt_string.decrypt(new int[]{0xA6A0, 0x00D5, 0x00D4, 0x00D4, 0x00C3}), 0, null)
                .putInt(ad, decrypt_string.decrypt(new int[]{0x93D1, 0x0090, 0x0081, 0x0081}), decrypt_string.decrypt(new int[]{0xBCC2, 0x00AA, 0x00B6, 0x00B2, 0x00AA}), 0, null)
                .putInt(ad, decrypt_string.decrypt(new int[]{0xD579, 0x0038, 0x0029, 0x0029}), decrypt_string.decrypt(new int[]{0x12FA, 0x009B, 0x0088, 0x009B, 0x0096, 0x0099, 0x009F, 0x0094}), LevelDefaults.LEVEL_HIGH, null)
                .putInt(ad, aid, decrypt_string.decrypt(new int[]{0x272C, 0x0045, 0x0058, 0x005E, 0x004D, 0x0058, 0x004F, 0x0040}), 0, null)
                .putInt(ad, aid, decrypt_string.decrypt(new int[]{0x70B7, 0x00C7, 0x00DF, 0x00D4, 0x00DE, 0x00C5, 0x00D6, 0x00D2}), 0, null)
                .putInt(ad, decrypt_string.decrypt(new int[]{0xA389, 0x00C8, 0x00D9, 0x00D9}), decrypt_string.decrypt(new int[]{0x8912, 0x0061, 0x007C, 0x0061, 0x0062, 0x0071, 0x0071}), LevelDefaults.LEVEL_MID)
                .putInt(ad, decrypt_string.decrypt(new int[]{0xA389, 0x00C8, 0x00D9, 0x00D9}), decrypt_string.decrypt(new int[]{0x3154, 0x0027, 0x003A, 0x0027, 0x0020, 0x0027}), LevelDefaults.LEVEL_LOW);
        // Only splash, reward video, full-screen unified interstitial and interstitial ads stage
        // this extra entry.
        final AdType adType = ad.getPlugin();
        if (adType == AdType.SPLASH || adType == AdType.REWARDVIDEOAD ||
                adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN || adType == AdType.INTERSTITIAL) {
            editor.putInt(ad, decrypt_string.decrypt(new int[]{0xA6C6, 0x0087, 0x0096, 0x0096}), decrypt_string.decrypt(new int[]{0x8DE6, 0x0080, 0x0092, 0x0096}), 0, null);
        }
        editor = addReportConfigs(editor, ad, aid);
        // Applies all staged writes in one batch, and does nothing when no entry carried an
        // override id.
        editor.commit();

        NetworkManager.getInstance().reportAd(ad);

        ResourceCache.getInstance().clear();

        String subId = ad.getAdBody();
        AdResponse response = ad.getChannelInfo();
        // Runs inside getInt2. When an override was found, level packs the id and the value: id
        // 10003 and value 2 give 10 * 10003 + 2 = 100032. Otherwise level is left unchanged.
        ConfigStore.Callback2<Integer> callback2 = new ConfigStore.Callback2<Integer>() {
            @Override
            public void onResult(boolean set, Integer server, boolean valid, Integer value) {
                if (valid && value != null) {
                    FeatureFlags.level = 10 * server + value;
                }
            }
        };
        // The result is the raw state-store value when it is below 10000, else the override or the
        // default 0. So enabled is true only when that result is 0.
        int sdkExpired = ConfigStore.getInt2(decrypt_string.decrypt(new int[]{0x6E2A, 0x004E, 0x0046, 0x0046, 0x0047}), subId, 0, response, callback2);
        FeatureFlags.enabled = sdkExpired == 0;
    }

}
