/*
 * Decides whether the availability plugin may load on this device, as a lazily created singleton
 * that overrides the hooks of PluginLoader. canLoad first rejects unsupported API levels. It then
 * reads a JSON config, either a debug-only override from global extra user data or the copy in the
 * plugin state store, and checks its expiry, plugin version range and tag. Last, it applies a
 * whitelist matched against the user agent or an MD5 of the Android ID. On the way it fills the
 * inherited fields pluginId, pluginKey, maxRetry and pluginTag.
 */
package com.qq.e.comm.plugin.availability;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.loader.PluginLoader;
import com.qq.e.comm.plugin.loader.PluginType;
import com.qq.e.comm.plugin.config.PluginConfig;
import com.qq.e.comm.plugin.network.useragent.UserAgentProvider;
import com.qq.ads.comm.plugin.util.CipherUtil;
import com.qq.ads.comm.plugin.util.AppInfoUtil;
import com.qq.ads.comm.plugin.util.Md5Util;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.TextUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class PluginAvailabilityChecker extends PluginLoader<PluginConfig> {
    private PluginAvailabilityChecker(){}

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first read see only a
     * fully built instance, and the lock stops two threads from each creating one.
     */
    public static PluginAvailabilityChecker getInstance2() {
        if (instance2 == null) {
            synchronized(PluginAvailabilityChecker.class) {
                if (instance2 == null) {
                    instance2 = new PluginAvailabilityChecker();
                }
            }
        }
        return instance2;
    }

    private static volatile PluginAvailabilityChecker instance2 = null;

    /**
     * Supported means API 19 through 33 inclusive, with one exception: on API 23 it passes only
     * when DeviceUtil.isLegacyDevice() is true. For example, SDK 23 on a non-legacy device returns
     * true (unsupported).
     */
    private boolean isUnsupportedDevice() {
        int sdkVersion = Build.VERSION.SDK_INT;

        // api level < 19 不支持
        if (sdkVersion < 19) {
            return true;
        }

        // api level > 33 不支持
        if (sdkVersion > 33) {
            return true;
        }

        // api level = 23 的遗留机型支持
        if (sdkVersion == 23 && !DeviceUtil.isLegacyDevice()) {
            return true;
        }
        return false;
    }

    public void init(Context context) {
        super.load(context, decrypt_string.decrypt(new int[]{17292, 233, 211, 253, 253, 211, 239, 227, 225, 211, 233, 245, 233, 255}));
    }

    @Override
    protected PluginType getPluginInfo() {
        return PluginType.AVAILABILITY;
    }

    @Override
    protected boolean canLoad() throws Throwable {
        if (isUnsupportedDevice()) {
            return false;
        }

        String config = null;
        // Only debuggable apps may override the config from GlobalSetting extra user data, and
        // that value goes through CipherUtil.encryptString before use. A null or empty override
        // falls through to the state store below.
        if (AppInfoUtil.isDebuggable()) {
            config = CipherUtil.encryptString((String) GlobalSetting.getExtraUserData().get(decrypt_string.decrypt(new int[]{1351, 35, 34, 37, 50, 32, 24, 43, 40, 32})));
        }

        if (TextUtils.isEmpty(config)) {
            config = PluginManager.getInstance().getStateStore().getStringOrNull(decrypt_string.decrypt(new int[]{65328, 85, 83, 89, 87, 67}));
        }

        if (TextUtils.isEmpty(config)) {
            return false;
        }

        // Malformed text makes the JSONObject constructor throw JSONException, which canLoad
        // passes on to its caller because it declares Throwable.
        JSONObject configObj = new JSONObject(config);
        // A missing expiry key gives optLong's default of 0, which is always in the past, so a
        // config must carry a future expiry to load.
        long expiration = configObj.optLong(decrypt_string.decrypt(new int[]{40526, 42, 34}));
        if (expiration <= System.currentTimeMillis()) {
            return false;
        }

        // The raw config string is stored as pluginId before parseConfig runs, and it stays set
        // even if a later check fails.
        pluginId = config;
        if (!parseConfig(configObj)) {
            return false;
        }

        // downloadUrl must split into at least two pieces, and the last piece becomes pluginKey.
        // With three pieces, the third is used.
        String[] downloadUrlSplit = downloadUrl.split(decrypt_string.decrypt(new int[]{59450, 101}));
        if (downloadUrlSplit.length < 2) {
            return false;
        }

        pluginKey = downloadUrlSplit[downloadUrlSplit.length - 1];
        maxRetry = configObj.optInt(decrypt_string.decrypt(new int[]{42724, 128, 131, 151}), 3);

        // 判断插件版本范围，看当前版本是否支持
        int pluginVersion = SDKStatus.getPluginVersion();
        // Both bounds are inclusive, and a missing key defaults to 0. Version 5 passes with min 3
        // and max 5, but an absent max rejects any positive version.
        int minPluginVersion = configObj.optInt(decrypt_string.decrypt(new int[]{13255, 183, 180, 177}));
        int maxPluginVersion = configObj.optInt(decrypt_string.decrypt(new int[]{41525, 69, 80, 67}));
        if (pluginVersion < minPluginVersion
                || pluginVersion > maxPluginVersion) {
            return false;
        }

        pluginTag = configObj.optString(decrypt_string.decrypt(new int[]{65210, 215, 219, 212}));
        if (TextUtils.isEmpty(pluginTag)) {
            return false;
        }

        // An empty whitelist rejects. A whitelist of exactly "*" accepts every device and skips
        // the matchType checks.
        String whitelist = configObj.optString(decrypt_string.decrypt(new int[]{37128, 97, 123}));
        int len = whitelist.length();
        if (len == 0) {
            return false;
        } else if (len == 1 && whitelist.charAt(0) == '*') { // 如果内容是*，就不判断了
            return true;
        }

        // 判断白名单
        int matchType = configObj.optInt(decrypt_string.decrypt(new int[]{12288, 105, 116}));
        if (matchType == 0) {
            return false;
        }

        Set<String> whitelistSet = new HashSet<>(Arrays.asList(whitelist.split(decrypt_string.decrypt(new int[]{30879, 179}))));
        Context context = PluginManager.getInstance().getContext();

        // 首先检测 userAgent 是否在白名单中
        if ((matchType & 0x1) == 1) {
            String userAgent = UserAgentProvider.getInstance().getUserAgent(context);
            if (!TextUtils.isEmpty(userAgent) && whitelistSet.contains(userAgent)) {
                return true;
            }
        }

        // 接着检测 md5(androidId) 是否在白名单中
        if ((matchType & 0x2) == 2) {
            // Any Throwable from deriving the settings key, reading the Android ID or hashing it
            // counts as no match rather than failing canLoad.
            String encodedKey = decrypt_string.decrypt(new int[]{34138, 3, 55, 34, 107, 0, 2, 8, 44, 56, 105, 8, 53, 2, 104, 111, 50, 56, 13, 15, 103});
            try {
                String settingsKey = TextUtil.getSecureKey(encodedKey);
                String androidId = Settings.Secure.getString(context.getContentResolver(), settingsKey);
                if (!TextUtils.isEmpty(androidId) && whitelistSet.contains(Md5Util.stringMd5(androidId))) {
                    return true;
                }
            } catch (Throwable t) {
                // 读取失败时视为不在白名单中
            }
        }

        return false;

    }

    @Override
    protected boolean shouldReload() {
        return true;
    }
}
