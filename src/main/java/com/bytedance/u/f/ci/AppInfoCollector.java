/*
 * Builds the common request parameters from a DeviceInfoProvider. When the provider's map lacks
 * the required keys, the version name, version code and channel are read from the package manager,
 * with AppUtil as a fallback. The extra parameters are fetched once and cached, and the channel
 * and app key getters delegate to AppUtil and the provider.
 */
package com.bytedance.u.f.ci;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bytedance.u.f.DeviceInfoProvider;
import com.bytedance.device.AppUtil;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class AppInfoCollector {
    private Context context;
    private DeviceInfoProvider initConfig;
    private Map<String, Object> cachedParams;

    public AppInfoCollector(Context context, DeviceInfoProvider configuration) {
        this.context = context;
        this.initConfig = configuration;
    }

    /**
     * Each key is decoded on every call; versionNameKey, channelKey and versionCodeKey are the
     * entries this method may write.
     */
    public Map<String, Object> buildParams() {
        String versionNameKey = decrypt_string.decrypt(
            new int[] { 10314, 60, 47, 56, 57, 35, 37, 36, 21, 36, 43, 39, 47 });
        String channelKey = decrypt_string.decrypt(
            new int[] { 19610, 239, 234, 254, 251, 238, 255, 197, 236, 255, 232, 233, 243,
                    245, 244, 197, 249, 245, 254, 255 });
        String versionCodeKey = decrypt_string.decrypt(
            new int[] { 20600, 14, 29, 10, 11, 17, 23, 22, 39, 27, 23, 28, 29 });

        // Entries are added to the map the provider returned, not to a copy, so the provider sees
        // the added values.
        Map<String, Object> params = initConfig.getCommonParams();
        if (params == null) {
            params = new HashMap<>(4);
        }

        // A complete map is returned untouched. An incomplete one gets its version entries
        // overwritten, even if they are already present.
        if (isParamsIncomplete(params)) {
            try {
                // GET_META_DATA makes applicationInfo.metaData filled, which the channel lookup
                // below reads.
                PackageInfo pkgInfo = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);

                params.put(versionNameKey, pkgInfo.versionName);
                params.put(versionCodeKey, pkgInfo.versionCode);

                // The channel is set only when absent. A manifest meta-data value under the
                // decoded key comes first, and the version code is the fallback. For example, with
                // no meta-data and versionCode 42, the channel becomes the Integer 42.
                if (params.get(channelKey) == null) {
                    Object channelCode = null;

                    if (pkgInfo.applicationInfo.metaData != null) {
                        String metaKey = decrypt_string.decrypt(
                            new int[] { 53887, 42, 47, 59, 62, 43, 58, 32, 41, 58, 45, 44, 54,
                                    48, 49, 32, 60, 48, 59, 58 });
                        channelCode = pkgInfo.applicationInfo.metaData.get(metaKey);
                    }

                    params.put(channelKey,
                            channelCode == null ? params.get(versionCodeKey) : channelCode);
                }
            } catch (Throwable e) {
                params.put(versionNameKey, AppUtil.getVersionName(context));
                params.put(versionCodeKey, AppUtil.getVersionCode(context));

                if (params.get(channelKey) == null) {
                    params.put(channelKey, params.get(versionCodeKey));
                }
            }
        }

        return params;
    }

    public Map<String, Object> getParams() {
        // A null from getExtraParams is not cached, so the provider is asked again on the next
        // call.
        if (cachedParams == null) {
            cachedParams = initConfig.getExtraParams();
        }
        return cachedParams;
    }

    /**
     * True for null or empty, when neither of the first two keys is present, or when either of the
     * last two keys is missing. For example, a map holding the first and third keys but not the
     * fourth counts as incomplete.
     */
    public static boolean isParamsIncomplete(Map<String, Object> params) {
        return params == null || params.isEmpty()
                || (!params.containsKey(
                    decrypt_string.decrypt(
                        new int[] { 17033, 232, 249, 249, 214, 255, 236, 251, 250, 224, 230, 231 }))
                    && !params.containsKey(decrypt_string.decrypt(
                        new int[] { 24555, 157, 142, 153, 152, 130, 132, 133, 180, 133, 138, 134, 142 })))
                || (!params.containsKey(decrypt_string.decrypt(
                    new int[] { 53820, 74, 89, 78, 79, 85, 83, 82, 99, 95, 83, 88, 89 }))
                    || (!params.containsKey(decrypt_string.decrypt(
                        new int[] { 62889, 220, 217, 205, 200, 221, 204, 246, 223, 204, 219, 218, 192, 198,
                                199, 246, 202, 198, 205, 204 }))));
    }

    public DeviceInfoProvider getConfig() {
        return initConfig;
    }

    /**
     * Reads the channel from AppUtil, not from the params map built above.
     */
    public String getSdkChannel() {
        return AppUtil.getChannel(context);
    }

    public String getAppKey() {
        return initConfig.getAppKey();
    }
}
