/*
 * Reads and writes WebView cookies that carry device identifiers, app and platform details and a
 * signature for pages whose URL passes UrlFilter.isTrustedUrl. writeDeviceCookies is the main
 * entry: it calls refreshCookies, which re-reads two values from the page's existing cookies and
 * writes a fresh map built by buildCookieMap. It then adds platform, package, version, channel and
 * brand entries and writes them to the page URL and to a fixed second URL. buildCookieMap gets
 * device ids from putDeviceIds and signs the values gathered so far through RequestSigner.
 * parseUserInfo and parseOrderInfo read the current cookie string back into result objects through
 * parseCookie.
 */
package com.vivo.unionsdk.cookie;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.unionsdk.SdkSettings;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.pay.MerchantInfo;
import com.vivo.unionsdk.prefs.DeviceIdInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * 读写WebView中携带设备与SDK公共参数的cookie。
 */
public class CookieHelper {
    /**
     * Returns false when the context is null, the URL is untrusted or no cookie exists for it yet;
     * otherwise it rewrites the identity cookies and returns true, even if neither looked-for key
     * was found.
     */
    public static boolean refreshCookies(Context context, String url) {
        if (context == null || !UrlFilter.isTrustedUrl(url)) {
            return false;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        String cookieStr = cookieManager.getCookie(url);
        if (TextUtils.isEmpty(cookieStr)) {
            return false;
        }
        // Entries are split on one separator and each entry on another; only entries that split
        // into exactly two parts count, keys are trimmed but values are kept as is.
        String[] cookies = cookieStr.split(decrypt_string.decrypt(new int[]{37256, 179}));
        String userInfo = decrypt_string.decrypt(new int[]{19480});
        // Both values start from the same default, so a key missing from the cookie keeps that
        // default; if a key appears twice, the later entry wins.
        String orderInfo = userInfo;
        for (int i = 0, len = cookies.length; i < len; i++) {
            String c = cookies[i];
            if (!TextUtils.isEmpty(c)) {
                String[] kv = c.split(decrypt_string.decrypt(new int[]{45353, 20}));
                if (2 == kv.length) {
                    if (TextUtils.equals(kv[0].trim(),
                            decrypt_string.decrypt(new int[]{718, 184, 167, 184, 161, 145, 175, 173, 173, 161, 187, 160, 186, 145, 173, 161, 161, 165, 167, 171, 145, 167, 191, 161, 161, 145, 184, 167, 184, 161, 186, 161, 165, 171, 160}))) {
                        userInfo = kv[1];
                    } else if (TextUtils.equals(kv[0].trim(),
                            decrypt_string.decrypt(new int[]{26324, 162, 189, 162, 187, 139, 181, 183, 183, 187, 161, 186, 160, 139, 183, 187, 187, 191, 189, 177, 139, 189, 165, 187, 187, 139, 187, 164, 177, 186, 189, 176}))) {
                        orderInfo = kv[1];
                    }
                }
            }
        }
        String keyCookieHead   = decrypt_string.decrypt(new int[]{26825, 231, 191, 160, 191, 166, 231, 170, 166, 164, 231, 170, 167});
        // When the URL contains the fixed key string, the cookies are written under that string
        // rather than the full URL.
        setCookies(url.contains(keyCookieHead) ? keyCookieHead : url, buildCookieMap(context, userInfo, orderInfo));
        return true;
    }

    public static void writeDeviceCookies(Context context, String url) {
        if (context == null || !UrlFilter.isTrustedUrl(url)) {
            return;
        }

        // After a successful refresh the identity and signature cookies are already written, so
        // only the extra fields below go into a new map; otherwise the full built map, with null
        // user and order values, carries them along.
        HashMap<String, String> map;
        if (refreshCookies(context, url)) {
            map = new HashMap<>();
        } else {
            map = buildCookieMap(context, null, null);
        }
        // These entries are added after buildCookieMap has computed its signature, so the
        // signature never covers them.
        map.put(decrypt_string.decrypt(new int[]{25388, 90, 90, 79, 115, 77, 90}), String.valueOf(Build.VERSION.SDK_INT));
        map.put(decrypt_string.decrypt(new int[]{24797, 171, 171, 190, 130, 188, 179}), Build.VERSION.RELEASE);

        String pkg = decrypt_string.decrypt(new int[]{4036, 178, 178, 167, 155, 180, 170});
        map.put(pkg, context.getPackageName());
        // The package entry defaults to the host app's package name and is replaced only when the
        // URL has the key in its query and UrlHelpers returns a map holding it.
        if (!TextUtils.isEmpty(url)) {
            String keyPkg = decrypt_string.decrypt(new int[]{49394, 130, 147, 145, 153, 147, 149, 151, 188, 147, 159, 151});
            if (url.contains(keyPkg)) {
                Map<String, String> urlParamsMap = UrlHelpers.getUriQueryMap(url);
                if (urlParamsMap != null && urlParamsMap.containsKey(keyPkg)) {
                    map.put(pkg, urlParamsMap.get(keyPkg));
                }
            }
        }
        map.put(decrypt_string.decrypt(new int[]{63569, 39, 39, 50, 14, 62, 35, 56, 54, 56, 63}), String.valueOf(0));
        map.put(decrypt_string.decrypt(new int[]{23974, 208, 208, 197, 249, 213, 194, 205, 208, 195, 212, 213, 207, 201, 200}), Helpers.formatPackageVersion(context));
        map.put(decrypt_string.decrypt(new int[]{41800, 62, 62, 43, 23, 43, 32, 41, 38, 38, 45, 36, 23, 33, 38, 46, 39}), ChannelManager.getInstance().getChannel());
        boolean vivoMobile = Helpers.isVivoMobile();
        String brandKey = decrypt_string.decrypt(new int[]{20684, 253});
        // brandKey is the value of this entry only on a matching device, but the next entry always
        // gets it.
        map.put(decrypt_string.decrypt(new int[]{60021, 3, 3, 22, 42, 28, 6, 42, 3, 28, 3, 26}), vivoMobile ? brandKey : decrypt_string.decrypt(new int[]{46135, 7}));
        map.put(decrypt_string.decrypt(new int[]{46791, 177, 177, 164, 152, 180, 163, 172, 152, 180, 178, 183, 183, 168, 181, 179}), brandKey);
        // The same map is written twice, first under the page URL and then under a fixed URL, so
        // both cookie scopes hold identical values.
        setCookies(url, map);
        url = decrypt_string.decrypt(new int[]{50302, 80, 8, 23, 8, 17, 80, 29, 17, 19, 80, 29, 16});
        setCookies(url, map);
    }

    /**
     * Keys absent from the cookie yield null fields in the MerchantInfo, since parseCookie never
     * returns null.
     */
    public static MerchantInfo parseUserInfo(String url) {
        Map<String, String> cookies = parseCookie(url);
        String merchantNumber = cookies.get(decrypt_string.decrypt(new int[]{7165, 139, 148, 139, 146, 162, 156, 158, 158, 146, 136, 147, 137, 162, 158, 146, 146, 150, 148, 152, 162, 148, 140, 146, 146, 162, 146, 141, 152, 147, 148, 153}));
        String accountName = cookies.get(decrypt_string.decrypt(new int[]{18183, 113, 113, 97, 88, 116, 114, 101, 104, 119, 98, 105, 110, 99}));
        String session = cookies.get(decrypt_string.decrypt(new int[]{41859, 245, 234, 245, 236, 220, 226, 224, 224, 236, 246, 237, 247, 220, 224, 236, 236, 232, 234, 230, 220, 234, 242, 236, 236, 220, 245, 234, 245, 236, 247, 236, 232, 230, 237}));
        return new MerchantInfo(merchantNumber, accountName, session);
    }

    public static PluginInfo parseOrderInfo(String url) {
        Map<String, String> cookies = parseCookie(url);
        String orderInfo = cookies.get(decrypt_string.decrypt(new int[]{60710, 80, 79, 80, 73, 121, 71, 69, 69, 73, 83, 72, 82, 121, 69, 73, 73, 77, 79, 67, 121, 79, 87, 73, 73, 121, 80, 79, 80, 73, 82, 73, 77, 67, 72}));
        String appName  = cookies.get(decrypt_string.decrypt(new int[]{21758, 136, 136, 152, 161, 145, 142, 155, 144, 138, 145, 149, 155, 144}));
        String extra = cookies.get(decrypt_string.decrypt(new int[]{39206, 80, 80, 64, 121, 85, 83, 68, 73, 86, 67, 72, 79, 66}));
        String description  = cookies.get(decrypt_string.decrypt(new int[]{25101, 123, 123, 107, 82, 125, 101, 98, 99, 104}));
        String trueOrderInfo = cookies.get(decrypt_string.decrypt(new int[]{12216, 206, 209, 206, 215, 231, 217, 219, 219, 215, 205, 214, 204, 231, 219, 215, 215, 211, 209, 221, 231, 209, 201, 215, 215, 231, 215, 200, 221, 214, 209, 220}));

        PluginInfo pluginInfo = new PluginInfo();
        pluginInfo.setDescription(description);
        pluginInfo.setAppId(extra);
        pluginInfo.setExtra(appName);
        pluginInfo.setName(orderInfo);
        // TextUtils.equals treats two nulls as equal, so the parent id is set only when the two
        // values really differ; for example "a" against null sets it, null against null does not.
        if (!TextUtils.equals(trueOrderInfo, extra)) {
            pluginInfo.setParentId(trueOrderInfo);
        }
        return pluginInfo;
    }

    /**
     * The signature entry must be put last: RequestSigner signs every value already in the map, so
     * entries added afterwards are not covered and the signature value is not part of its own
     * input.
     */
    private static HashMap<String, String> buildCookieMap(Context context, String userInfo, String orderInfo) {
        HashMap<String, String> cookieMap = new HashMap<>();
        putDeviceIds(cookieMap, context);
        cookieMap.put(decrypt_string.decrypt(new int[]{56847, 121, 121, 108, 80, 98, 96, 107, 106, 99}), SdkSettings.toCookieValue(Device.getProductName()));
        cookieMap.put(decrypt_string.decrypt(new int[]{28539, 13, 13, 24, 36, 20, 11, 30, 21, 18, 31}), SdkSettings.toCookieValue(orderInfo));
        cookieMap.put(decrypt_string.decrypt(new int[]{34814, 136, 136, 157, 161, 140}), SdkSettings.toCookieValue(userInfo));
        // elapsedRealtime is milliseconds since boot, so the value changes on each call and makes
        // each signature differ.
        cookieMap.put(decrypt_string.decrypt(new int[]{33516, 154, 154, 143, 179, 137, 128, 141, 156, 159, 137, 136, 152, 133, 129, 137}), SdkSettings.toCookieValue(String.valueOf(SystemClock.elapsedRealtime())));
        cookieMap.put(decrypt_string.decrypt(new int[]{59594, 188, 188, 169, 149, 185}), RequestSigner.buildSignedUrl(context, cookieMap));
        return cookieMap;
    }

    /**
     * Uses the same entry and key/value splitting as refreshCookies; later duplicates overwrite
     * earlier ones and an absent cookie gives an empty map.
     */
    private static Map<String, String> parseCookie(String url) {
        String cookieStr = CookieManager.getInstance().getCookie(url);
        Map<String, String> map = new HashMap();
        if (TextUtils.isEmpty(cookieStr)) {
            return map;
        }
        for (String param : cookieStr.split(decrypt_string.decrypt(new int[]{42044, 7}))) {
            if (!TextUtils.isEmpty(param)){
                String[] kv = param.split(decrypt_string.decrypt(new int[]{50425, 196}));
                if (2 == kv.length) {
                    map.put(kv[0].trim(), kv[1]);
                }
            }
        }
        return map;
    }

    /**
     * Adds nothing unless the device supports the id query; otherwise both keys are always set,
     * filled with the blank value when the id info is null or the identifier is not available.
     */
    private static void putDeviceIds(HashMap<String, String> cookieMap, Context context) {
        if(Device.isSupportVaid()) {
            IdInfo idInfo = Device.getDeviceAvalidIds(context);
            String vivoVersion = decrypt_string.decrypt(new int[]{43222, 160, 160, 181, 137, 160, 183, 191, 178});
            String blankvalue = decrypt_string.decrypt(new int[]{15299});
            String vivoUuid = decrypt_string.decrypt(new int[]{32662, 224, 224, 245, 201, 249, 247, 255, 242});
            if (idInfo != null) {
                if (idInfo instanceof DeviceIdInfo) {
                    cookieMap.put(vivoUuid, SdkSettings.toCookieValue(((DeviceIdInfo) idInfo).getIdentifier()));
                } else {
                    cookieMap.put(vivoUuid, blankvalue);
                }
                cookieMap.put(vivoVersion, SdkSettings.toCookieValue(idInfo.getVaid()));
            } else {
                cookieMap.put(vivoUuid, blankvalue);
                cookieMap.put(vivoVersion, blankvalue);
            }
        }
    }

    /**
     * Does nothing for a null URL or a null or empty map; each entry becomes one setCookie call of
     * key, separator, value and a fixed suffix.
     */
    private static void setCookies(String url, Map<String, String> cookies) {
        if (url == null || cookies == null || cookies.size() <= 0) {
            return;
        }
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            for (Map.Entry<String, String> entry : cookies.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();

                cookieManager.setCookie(url, key + decrypt_string.decrypt(new int[]{45521, 236}) + value + decrypt_string.decrypt(new int[]{18114, 249, 178, 163, 182, 170, 255, 237, 249}));
            }
            // Any failure, including in the sync, is caught and only printed, so callers cannot
            // tell whether the cookies were stored.
            CookieSyncManager.getInstance().sync();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void clearCookies() {
        CookieManager cm = CookieManager.getInstance();
        // removeAllCookies exists from API 21; a null callback means the removal is not waited on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cm.removeAllCookies(null);
        } else {
            cm.removeAllCookie();
        }
        cm.flush();
    }

    /**
     * Returns the raw cookie string for the URL, or whatever CookieManager gives when none is set.
     */
    public static String getCookie2(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

}
