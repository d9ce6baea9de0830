/*
 * Turns one source object at a time into an org.json JSONObject, with each key produced at runtime
 * by decrypt_string.decrypt. buildEnvironmentJson fetches the state store, loader, config and
 * version info from the PluginManager singleton. It uses the ad-info object as the root and nests
 * the app, device and request objects inside it. ReportManager calls the same builders in its own
 * arrangement. buildAdInfoJson, buildAppInfoJson, buildDeviceJson and buildDeviceDetailJson return
 * an empty object when given null, and putOpt simply leaves out null values.
 */
package com.qq.e.comm.plugin.config2;

import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DeviceIdUtil;
import com.qq.ads.comm.plugin.util.JsonUtil;
import com.qq.ads.comm.plugin.util.NetworkUtil;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;
import com.qq.e.comm.plugin.core.refresh.AdRequestInfo;
import com.qq.e.comm.plugin.d0.device.AppInfo;
import com.qq.e.comm.plugin.d0.device.DeviceInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责构建 JSON 数据的工具类
 */
public class ReportJsonBuilder {
    /**
     * The root is the object returned by buildAdInfoJson, so its two config fields sit beside the
     * three child objects. A JSONException from any child builder propagates to the caller, and no
     * partial result is returned.
     */
    public static JSONObject buildEnvironmentJson() throws JSONException {
        final PluginManager manager = PluginManager.getInstance();
        JSONObject environmentJson = buildAdInfoJson(manager.getStateStore());
        environmentJson.put(decrypt_string.decrypt(new int[]{42108, 29, 12, 12}), buildAppInfoJson(manager.getLoader()));
        environmentJson.put(decrypt_string.decrypt(new int[]{5170, 81}), buildDeviceJson(manager.getConfig()));
        environmentJson.put(decrypt_string.decrypt(new int[]{53777, 98, 117, 122}), buildAdRequestJson(manager.getVersionInfo()));
        return environmentJson;
    }

	/**
	 * The argument must be non-null, because getRequestType is called on it directly. The device
	 * id written here is also written by buildDeviceJson, under a different key.
	 */
	public static JSONObject buildAdRequestJson(AdRequestInfo adRequestInfo) throws JSONException {
        JSONObject adRequestJson = new JSONObject();
        adRequestJson.putOpt(decrypt_string.decrypt(new int[]{52194, 145, 134, 137, 148}), DeviceIdUtil.getDeviceId());
		adRequestJson.putOpt(decrypt_string.decrypt(new int[]{35381, 69, 67}), adRequestInfo.getRequestType());
		adRequestJson.putOpt(decrypt_string.decrypt(new int[]{60526, 29, 10, 5, 49, 29, 26}), DeviceIdUtil.getDeviceIdType());
		adRequestJson.putOpt(decrypt_string.decrypt(new int[]{19734, 101, 114, 125, 73, 117, 120, 122}),
                DeviceIdUtil.getDeviceIdStatus());
        // TextUtils.isEmpty treats null and "" alike, so a missing optional id leaves its key out
        // instead of writing an empty string. Each getter is called twice: once to test the value
        // and once to store it.
        if (!TextUtils.isEmpty(DeviceIdUtil.getPrimaryOptionalId())) {
        	adRequestJson.putOpt(decrypt_string.decrypt(new int[]{13316, 119, 96, 111, 91, 97, 124, 53}),
                    DeviceIdUtil.getPrimaryOptionalId());
        }
        if (!TextUtils.isEmpty(DeviceIdUtil.getSecondaryOptionalId())) {
        	adRequestJson.putOpt(decrypt_string.decrypt(new int[]{55432, 251, 236, 227, 215, 237, 240, 186}),
                    DeviceIdUtil.getSecondaryOptionalId());
        }
        // This entry is a constant 1 and is written on every call.
        adRequestJson.putOpt(decrypt_string.decrypt(new int[]{15927, 68, 83, 92, 104, 71, 67}), 1);
        return adRequestJson;
    }

    /**
     * Returns an empty object for a null store. Both buildEnvironmentJson and
     * ReportManager.buildReportJson use the result as their top-level object.
     */
    public static JSONObject buildAdInfoJson(ConfigStore configStore) throws JSONException {
        JSONObject adInfoJson = new JSONObject();
        if (configStore != null) {
            adInfoJson.putOpt(decrypt_string.decrypt(new int[]{45814, 133, 131, 159, 146}), configStore.getLocalConfig());
            adInfoJson.putOpt(decrypt_string.decrypt(new int[]{985, 170, 176, 189}), configStore.getDataKey());
        }
        return adInfoJson;
    }

    /**
     * Each argument is checked on its own, so a null request with a non-null store yields only the
     * two store fields, and the reverse yields only the two request fields.
     */
    public static JSONObject buildAdInfoWithRequestJson(ConfigStore configStore,
                                                        AdRequestInfo request) throws JSONException {
        JSONObject adInfoJson = new JSONObject();
        if (configStore != null) {
            adInfoJson.putOpt(decrypt_string.decrypt(new int[]{65444, 197, 212, 212}), configStore.getConfigId());
            adInfoJson.putOpt(decrypt_string.decrypt(new int[]{28067, 208, 199, 200}), configStore.getRemoteKey());
        }
        if (request != null) {
            adInfoJson.putOpt(decrypt_string.decrypt(new int[]{53341, 55, 60, 47}), request.getRequestId());
            adInfoJson.putOpt(decrypt_string.decrypt(new int[]{12963, 211, 207, 214, 196, 202, 205, 252, 213, 198, 209, 208,
            		202, 204, 205}), request.getRequestType());
        }
        return adInfoJson;
    }

    public static JSONObject buildAppInfoJson(AppInfo packageInfo) throws JSONException {
        JSONObject appInfoJson = new JSONObject();
        if (packageInfo != null) {
        	appInfoJson.putOpt(decrypt_string.decrypt(new int[]{8817, 16, 31}), packageInfo.getAppId());
            appInfoJson.putOpt(decrypt_string.decrypt(new int[]{46296, 185, 168, 168, 179, 189, 161}), packageInfo.getAppName());
            appInfoJson.putOpt(decrypt_string.decrypt(new int[]{23170, 227, 242, 242, 244}), packageInfo.getVersionName());
            appInfoJson.putOpt(decrypt_string.decrypt(new int[]{13998, 207, 222, 222, 192}), packageInfo.getVersionCode());
        }
        return appInfoJson;
    }

    /**
     * The OS version and device id come first, then the network name, then every extra parameter.
     */
    public static JSONObject buildDeviceJson(DeviceInfo deviceInfo) throws JSONException {
        JSONObject deviceJson = new JSONObject();
        if (deviceInfo != null) {
            deviceJson.putOpt(decrypt_string.decrypt(new int[]{17853, 206, 210}), deviceInfo.getOsVersion());
            deviceJson.putOpt(decrypt_string.decrypt(new int[]{44653, 9, 3}), DeviceIdUtil.getDeviceId());
            final String networkType = NetworkUtil.getNetworkType().getName();
            // The network name is added only when it is non-empty.
            if (!TextUtils.isEmpty(networkType)) {
                deviceJson.putOpt(decrypt_string.decrypt(new int[]{28904, 139, 141, 132, 132, 183, 134, 137, 156, 129, 158, 141}), networkType);
            }
            
            // The extra map must be non-null, since entrySet is called on it directly. Its entries
            // are copied under their own keys after the fixed fields, so an extra key equal to an
            // earlier one replaces that value.
            final Map<String, String> resolution = deviceInfo.getExtraParams();
            for (Map.Entry<String, String> entry : resolution.entrySet()) {
                deviceJson.putOpt(entry.getKey(), entry.getValue());
            }
        }
        return deviceJson;
    }

	/**
	 * The model value is written under two different keys. One field gets a fixed decrypted string
	 * rather than a device value. The object and one more decrypted key are then passed to
	 * JsonUtil.putExtra.
	 */
	public static JSONObject buildDeviceDetailJson(DeviceInfo deviceInfo) throws JSONException {
        JSONObject deviceDetailJson = new JSONObject();
        if (deviceInfo != null) {
            deviceDetailJson.putOpt(decrypt_string.decrypt(new int[]{11806, 122, 119, 122}), deviceInfo.model);
            deviceDetailJson.putOpt(decrypt_string.decrypt(new int[]{58010, 247, 254}), deviceInfo.model);
            deviceDetailJson.putOpt(decrypt_string.decrypt(new int[]{52913, 221, 214}), deviceInfo.getLanguage4());
            deviceDetailJson.putOpt(decrypt_string.decrypt(new int[]{50870, 193}), deviceInfo.getWidthPx());

            deviceDetailJson.putOpt(decrypt_string.decrypt(new int[]{6354, 186}), deviceInfo.getHeightPx());

            deviceDetailJson.putOpt(decrypt_string.decrypt(new int[]{21013, 113, 113}), deviceInfo.getDensityDpi());
            deviceDetailJson.putOpt(decrypt_string.decrypt(new int[]{36340, 149, 132, 157, 152}), deviceInfo.getOrientation());
            deviceDetailJson.putOpt(decrypt_string.decrypt(new int[]{10565, 42, 54}), decrypt_string.decrypt(new int[]{37504, 225, 238, 228, 242, 239, 233, 228}));
            deviceDetailJson.putOpt(decrypt_string.decrypt(new int[]{13138, 61, 34}), deviceInfo.getOsVersion());
            deviceDetailJson.putOpt(decrypt_string.decrypt(new int[]{40862, 243, 248}), Build.MANUFACTURER);
            JsonUtil.putExtra(deviceDetailJson, decrypt_string.decrypt(new int[]{25814, 249, 186, 183, 163, 184, 181, 190}));

        }
        return deviceDetailJson;
    }
}
