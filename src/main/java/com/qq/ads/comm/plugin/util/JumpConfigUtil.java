/*
 * Builds intents that open a URL for an app id inside one of a set of configured packages, using a
 * configuration chosen by device manufacturer. loadConfig reads a JSON array from the state store,
 * or a built-in Base64-encoded array when the stored one is empty, and keeps the first entry whose
 * manufacturer list contains Build.MANUFACTURER. Every public getter loads the configuration
 * lazily and treats a configuration that is still null as disabled, returning false, null or 0.
 * createJumpIntent combines the flag check, the URL format and the package list, and returns the
 * first intent that some activity can handle.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.constants.CharsetConstants;
import com.qq.e.comm.plugin.core.PluginManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JumpConfigUtil {
    /**
     * Used only as the log tag for JSON parse errors in loadConfig.
     */
    private static final String TAG;
    /**
     * Set at most once, to a matching entry, inside the synchronized loadConfig. While it is null
     * each getter tries to load again, so a device with no matching entry parses the JSON again on
     * every call.
     */
    private static volatile PkgConfig config;

    static {
        TAG = "p0";
    }

    public JumpConfigUtil() {
        super();
    }

    /**
     * Fixed value of 15; nothing in this class reads it.
     */
    public static long getRetryLimit() {
        return 15;
    }

    /**
     * Returns the intent unchanged only when some activity resolves it. Only activities accepting
     * default-category implicit intents count.
     */
    private static Intent resolveActivityIntent(Context context, Intent intent) {
        Intent resolved;
        if(context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            resolved = intent;
        }
        else {
            resolved = null;
        }
        return resolved;
    }

    /**
     * Returns null for an empty app id or when isFlagEnabled(version) is false. isFlagEnabled runs
     * first and loads the configuration, and it returns false while the configuration is null, so
     * the config fields read below are non-null by then. Packages are tried in their configured
     * order and the first one that resolves wins: with packages a and b, where only b has a
     * matching activity, the intent targeting b is returned.
     */
    public static Intent createJumpIntent(Context context, String appId, long version) {
        if(!TextUtils.isEmpty(appId) && JumpConfigUtil.isFlagEnabled(version)) {
            String[] packages = config.packages;
            String urlFormat = config.urlFormat;
            if(packages != null) {
                for(String packageName : packages) {
                    // Empty package names are skipped, such as the single empty entry produced
                    // when the entry had no packages value. An empty URL format skips every
                    // package.
                    if(!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(urlFormat)) {
                        // The app id fills the format's placeholder. The same URL is built again
                        // for each package because the format does not change.
                        String url = String.format(urlFormat, appId);
                        Uri uri = Uri.parse(url);
                        String action = decrypt_string.decrypt(new int[]{62173, 188, 179, 185, 175, 178, 180, 185, 243, 180, 179, 169, 184, 179, 169, 243, 188, 190, 169, 180, 178, 179, 243, 139, 148, 152, 138});
                        Intent intent = new Intent(action, uri);
                        // Limiting the intent to one package means the resolution below succeeds
                        // only if that package has a matching activity.
                        intent.setPackage(packageName);
                        // A new task is needed when the context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Intent resolved = JumpConfigUtil.resolveActivityIntent(context, intent);
                        if(resolved != null) {
                            Object[] values = new Object[]{packageName, url};
                            // Logs the chosen package and URL before the intent is returned.
                            Logger.the(decrypt_string.decrypt(new int[]{5660, 123, 120, 104, 67, 104, 125, 123, 67, 125, 108, 108, 111, 104, 115, 110, 121}), decrypt_string.decrypt(new int[]{43014, 118, 109, 97, 72, 103, 107, 99, 59, 35, 117, 42, 38, 115, 116, 111, 59, 35, 117}), values);
                            return resolved;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns null for an empty app id, a configuration that cannot be loaded, or an empty URL
     * format. Otherwise the app id is filled in as in createJumpIntent, with no package or flag
     * check.
     */
    public static String formatUrl(String appId) {
        String result = null;
        if(TextUtils.isEmpty(appId)) {
            return result;
        }
        if(config == null) {
            JumpConfigUtil.loadConfig();
        }
        if(config == null) {
            return result;
        }
        if(TextUtils.isEmpty(config.urlFormat)) {
            return result;
        }
        return String.format(config.urlFormat, new Object[]{appId});
    }

    /**
     * Tests whether any bit of version is set in the configured flags. For example, flags 5
     * (binary 101) with version 4 gives 4 and returns true, while version 2 gives 0 and returns
     * false. A version of 0 or below is rejected before any load.
     */
    public static boolean isFlagEnabled(long version) {
        if(version <= 0) {
            return false;
        }
        if(config == null) {
            JumpConfigUtil.loadConfig();
        }
        if(config == null) {
            return false;
        }
        return (config.flags & version) > 0 ? true : false;
    }

    /**
     * True only when the flags equal 8 exactly. Flags 12 has bit 8 set but still returns false
     * here, unlike isFlagEnabled(8).
     */
    public static boolean isSkipEnabled() {
        return JumpConfigUtil.matchesFlag(8);
    }

    /**
     * Returns 0 while no configuration matches this device.
     */
    public static long getFlags() {
        if(config == null) {
            JumpConfigUtil.loadConfig();
        }
        return config == null ? 0 : config.flags;
    }

    /**
     * Unlike isFlagEnabled, this compares the whole value rather than individual bits.
     */
    private static boolean matchesFlag(long flag) {
        if(flag <= 0) {
            return false;
        }
        if(config == null) {
            JumpConfigUtil.loadConfig();
        }
        if(config == null) {
            return false;
        }
        return config.flags == flag ? true : false;
    }

    /**
     * Returns the configured array itself, so changes made by the caller affect later
     * createJumpIntent calls. Returns null while no configuration matches.
     */
    public static String[] getPackages() {
        if(config == null) {
            JumpConfigUtil.loadConfig();
        }
        return config == null ? null : config.packages;
    }

    /**
     * The null check inside the lock means that, once an entry has matched, threads that were
     * waiting on the lock return without parsing again. An empty or missing store value falls back
     * to the built-in array, decoded with Base64 and CharsetConstants.charset. Only a matching
     * entry is stored in config. If the JSON fails to parse, the error is logged and config stays
     * null, so the next getter call tries again.
     */
    private static void loadConfig() {
        synchronized (JumpConfigUtil.class) {
            if(config != null) {
                return;
            }
            String adConfig = PluginManager.getInstance().getStateStore().getStringOrNull(decrypt_string.decrypt(new int[]{48048, 195, 221, 214, 195}));
            if(TextUtils.isEmpty(adConfig)) {
                String encoded = decrypt_string.decrypt(new int[]{30390, 225, 133, 197, 223, 212, 229, 255, 128, 251,
                        229, 193, 223, 212, 223, 255, 128, 255, 221, 222, 224, 231, 224, 210, 240, 229, 229,
                        255, 197, 255, 216, 247, 223, 249, 223, 252, 220, 212, 132, 134, 195, 215, 254, 224,
                        222, 210, 132, 224, 198, 250, 219, 240, 193, 213, 241, 135, 222, 213, 219, 194, 218,
                        210, 245, 252, 143, 250, 254, 197, 223, 212, 229, 255, 128, 251, 223, 193, 223, 212,
                        223, 255, 128, 255, 218, 222, 252, 231, 227, 143, 248, 229, 229, 255, 197, 255, 216,
                        247, 223, 249, 223, 252, 220, 212, 132, 134, 195, 211, 241, 218, 222, 212, 132, 135,
                        198, 250, 219, 135, 222, 213, 219, 194, 218, 210, 245, 252, 143, 250, 254, 197, 223,
                        212, 229, 255, 128, 248, 245, 193, 223, 212, 223, 255, 128, 255, 221, 143, 231, 227,
                        243, 142, 223, 250, 245, 252, 193, 255, 220, 217, 223, 239, 132, 143, 194, 250, 219,
                        143, 193, 213, 241, 142, 195, 212, 225, 240, 207, 215, 132, 224, 134, 250, 241, 248,
                        192, 212, 229, 131, 217, 236, 238, 218, 134, 239, 238, 247, 195, 212, 225, 240, 207,
                        215, 132, 224, 134, 255, 216, 134, 197, 211, 207, 252, 194, 255, 220, 217, 130, 250,
                        245, 252, 195, 255, 220, 217, 223, 224, 221, 218, 225, 226, 207, 255, 197, 255, 216,
                        247, 223, 249, 223, 252, 220, 212, 132, 134, 195, 239, 219, 252, 196, 250, 219, 240,
                        193, 213, 254, 248, 134, 212, 133, 252, 218, 255, 216, 134, 197, 211, 207, 252, 194,
                        255, 220, 217, 206, 248, 223, 193, 223, 212, 223, 255, 128, 255, 221, 222, 230, 226,
                        221, 143, 229, 255, 223, 193, 223, 213, 245, 255, 128, 255, 219, 248, 192, 212, 229,
                        131, 217, 210, 225, 240, 133, 236, 225, 221, 195, 239, 238, 244, 193, 212, 225, 240,
                        207, 215, 132, 224, 134, 255, 216, 134, 197, 211, 207, 252, 194, 255, 220, 217, 204,
                        251, 223, 193, 223, 212, 223, 255, 128, 255, 218, 248, 244, 226, 224, 248, 224, 226,
                        221, 213, 223, 250, 245, 252, 193, 255, 220, 217, 223, 239, 132, 143, 194, 250, 216,
                        248, 218, 239, 207, 131, 222, 212, 219, 228, 207, 212, 132, 218, 221, 250, 219, 240,
                        193, 213, 245, 131, 204, 239, 225, 135, 204, 210, 225, 131, 216, 239, 238, 244, 193,
                        213, 207, 255, 197, 255, 216, 227, 223, 249, 223, 252, 204, 239, 225, 135, 204, 210,
                        225, 131, 216, 239, 238, 244, 193, 213, 204, 217, 192, 250, 135, 244, 207, 212, 132,
                        228, 135, 239, 133, 228, 243, 236, 238, 228, 222, 215, 225, 193, 192, 252, 238, 251,
                        223, 208, 229, 206, 129, 255, 219, 134, 223, 249, 220, 239, 134, 250, 245, 252, 195,
                        255, 220, 217, 223, 226, 227, 224, 252, 225, 218, 227, 223, 250, 245, 252, 193, 255,
                        220, 217, 223, 239, 132, 143, 194, 250, 219, 135, 218, 215, 238, 198, 135, 250, 219,
                        135, 204, 210, 241, 143, 207, 236, 229, 252, 143, 250, 254, 197, 223, 212, 229, 255,
                        128, 251, 226, 255, 130, 250, 245, 252, 195, 255, 220, 217, 223, 225, 218, 228, 240,
                        255, 223, 193, 223, 213, 245, 255, 128, 255, 216, 198, 134, 236, 229, 131, 220, 212,
                        132, 134, 195, 212, 225, 240, 207, 215, 132, 224, 134, 255, 216, 134, 197, 211, 207,
                        252, 194, 255, 220, 217, 207, 248, 226, 239, 197, 255, 219, 130, 223, 249, 223, 252,
                        229, 228, 227, 228, 248, 229, 229, 255, 197, 255, 216, 247, 223, 249, 223, 252, 220,
                        212, 132, 134, 195, 211, 241, 218, 222, 212, 132, 135, 198, 250, 219, 135, 222, 213,
                        219, 194, 218, 210, 245, 252, 143, 250, 254, 197, 223, 212, 229, 255, 128, 248, 226,
                        243, 207, 250, 245, 252, 195, 255, 220, 217, 223, 226, 218, 224, 245, 229, 227, 243,
                        223, 250, 245, 252, 193, 255, 220, 217, 223, 239, 132, 143, 194, 250, 219, 131, 135,
                        239, 219, 218, 222, 250, 219, 131, 218, 212, 133, 248, 134, 212, 133, 252, 218, 255,
                        216, 134, 197, 211, 207, 252, 194, 255, 220, 217, 206, 251, 242, 255, 134, 250, 245,
                        252, 195, 255, 220, 217, 223, 227, 221, 224, 244, 226, 243, 135, 240, 255, 223, 193,
                        223, 213, 245, 255, 128, 255, 219, 248, 192, 212, 229, 131, 192, 213, 254, 244, 192,
                        250, 219, 135, 222, 213, 219, 194, 218, 210, 245, 206, 220, 212, 132, 134, 195, 215,
                        241, 224, 131, 210, 241, 240, 193, 250, 219, 135, 222, 213, 219, 194, 218, 210, 245,
                        252, 143, 250, 254, 197, 223, 212, 229, 255, 128, 251, 220, 247, 134, 249, 245, 193,
                        223, 212, 223, 255, 128, 255, 221, 143, 249, 228, 224, 244, 251, 224, 224, 251, 223,
                        250, 245, 252, 193, 255, 220, 217, 223, 239, 132, 143, 194, 250, 219, 143, 193, 213,
                        241, 142, 195, 212, 225, 240, 207, 215, 132, 224, 134, 250, 241, 248, 192, 212, 229,
                        131, 217, 236, 238, 218, 134, 239, 238, 247, 195, 212, 225, 240, 207, 215, 132, 224,
                        134, 255, 216, 134, 197, 211, 207, 252, 194, 255, 220, 217, 134, 251, 242, 221, 132,
                        250, 245, 252, 195, 255, 220, 217, 223, 251, 204, 239, 193, 255, 223, 193, 223, 213,
                        245, 255, 128, 255, 219, 248, 192, 212, 229, 131, 206, 215, 225, 222, 192, 212, 207,
                        131, 222, 213, 254, 244, 204, 210, 241, 143, 207, 236, 229, 206, 220, 212, 132, 134,
                        195, 212, 225, 240, 207, 215, 132, 224, 134, 250, 219, 248, 217, 236, 225, 131, 130,
                        215, 225, 240, 195, 236, 207, 252, 143, 238, 231, 139, 139});
                byte[] decoded = Base64.decode(encoded, Base64.DEFAULT);
                if(decoded != null) {
                    adConfig = new String(decoded, CharsetConstants.charset);
                }
            }

            try {
                // Entries are examined in array order and the first manufacturer match returns at
                // once, so later matching entries are ignored. Elements that are not JSON objects
                // are skipped.
                JSONArray json = new JSONArray(adConfig);
                for(int adConfigs = 0, len = json.length(); adConfigs < len; ++adConfigs) {
                    JSONObject jsObj = json.optJSONObject(adConfigs);
                    if(jsObj == null) {
                        continue;
                    }
                    PkgConfig pkgConfig = new JumpConfigUtil.PkgConfig();
                    pkgConfig.manufacturers = jsObj.optString(decrypt_string.decrypt(new int[]{57572, 138}));
                    // optString yields an empty string, not null, when the key is missing, so the
                    // null check always passes. Splitting an empty string gives one empty package
                    // name, which createJumpIntent skips.
                    String packages = jsObj.optString(decrypt_string.decrypt(new int[]{13893, 53}));
                    if(packages != null) {
                        pkgConfig.packages = packages.split(decrypt_string.decrypt(new int[]{19422, 242}));
                    }

                    // A missing URL format falls back to the built-in format. A missing flags
                    // value becomes 0, which makes isFlagEnabled false for every version.
                    pkgConfig.urlFormat = jsObj.optString(decrypt_string.decrypt(new int[]{49666, 119}), decrypt_string.decrypt(new int[]{65259, 134, 138, 153, 128, 142, 159, 209, 196, 196, 143, 142, 159, 138, 130, 135, 152, 212, 130, 143, 214, 206, 152}));
                    pkgConfig.flags = jsObj.optLong(decrypt_string.decrypt(new int[]{31744, 109}));
                    String manufacturers = pkgConfig.manufacturers;
                    // An entry without a manufacturer list can never match, so it is skipped
                    // before splitting.
                    if(TextUtils.isEmpty(manufacturers)) {
                        continue;
                    }
                    String[] manufacturerList = manufacturers.split(decrypt_string.decrypt(new int[]{14483, 191}));
                    if(manufacturerList.length <= 0) {
                        continue;
                    }
                    for(int mfIndex = 0; mfIndex < manufacturerList.length; ++mfIndex) {
                        String mf = manufacturerList[mfIndex];
                        // The comparison ignores case, so a listed name that differs from
                        // Build.MANUFACTURER only in letter case still matches.
                        if(!TextUtils.isEmpty(mf) && (mf.equalsIgnoreCase(Build.MANUFACTURER))) {
                            config = pkgConfig;
                            return;
                        }
                    }
                }
            }
            catch(JSONException e) {
                Logger.log(JumpConfigUtil.TAG, e.getMessage());
            }
        }
    }

    /**
     * One configuration entry parsed from the JSON array. flags is a bit mask, tested bit by bit
     * by isFlagEnabled and compared as a whole by matchesFlag. manufacturers is the unsplit list
     * matched against Build.MANUFACTURER. packages holds the target packages in the order
     * createJumpIntent tries them. urlFormat is a String.format pattern whose only argument is the
     * app id.
     */
    private static class PkgConfig {
        public long flags;
        public String manufacturers;
        public String[] packages;
        public String urlFormat;

        private PkgConfig() {
            super();
        }
    }

}
