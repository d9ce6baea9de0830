/*
 * Collects ad event fields through chained setters and turns them into a JSONObject for reporting.
 * Each setter stores its value and returns the instance typed as T, so calls chain on subclasses
 * that pass themselves as T without casts. toJson writes string fields only when non-empty and
 * numeric ones only when positive, except position, which is written whatever its value. It also
 * adds constant entries, the shared configuration string and a nested device object built by
 * buildDeviceInfo. Exceptions are caught and printed or ignored, so the caller gets an object
 * back, possibly only partly filled.
 */
package com.bytedance.sdk.openadsdk.core.payload;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.StringUtils;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.core.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.device.DeviceState;
import com.bytedance.sdk.openadsdk.core.device.UrlCache;
import com.bytedance.sdk.openadsdk.info.DeviceInfoUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 基础 Payload, 可转换为 JSON.<br>
 *
 * */
public class BasePayload<T extends BasePayload> implements TaskResult {

    private String type;
    private String slotId;
    private String creative;
    private String placement;
    private String sdkVersion = SdkConstants.VERSION;
    private String channel;

    /**
     * Seconds since the epoch, taken when the instance is created, so an unchanged payload reports
     * its construction time rather than the moment toJson runs.
     */
    private long timestamp = System.currentTimeMillis() / 1000;
    /**
     * Left at zero, or set to any value of zero or below, the count is left out of the JSON by
     * toJson.
     */
    private int count = 0;

    private String userAgent;
    /**
     * Unlike the other numeric fields, sent even when zero.
     */
    private int position = 0;
    private String extra;

    private String deviceId;
    private String networkType;

    private String appId;
    private String packageName;
    @Override
    public JSONObject toJson() {
        // Everything up to the catch shares one try, so the first put that throws skips every
        // later key in this block; the device object below is added in a separate try.
        JSONObject result = new JSONObject();
        try {
            if (!TextUtils.isEmpty(getType())) {
                result.put(decrypt_string.decrypt(new int[]{58194, 38, 43, 34, 55}), getType());
            }
            if (!TextUtils.isEmpty(getSlotId())) {
                result.put(decrypt_string.decrypt(new int[]{7629, 191, 164, 185}), getSlotId());
            }
            if (!TextUtils.isEmpty(getCreative())) {
                result.put(decrypt_string.decrypt(new int[]{17844, 215, 198, 209, 213, 192, 221, 194, 209, 235, 221, 208}), getCreative());
            }
            if (!TextUtils.isEmpty(getSdkVersion())) {
                result.put(decrypt_string.decrypt(new int[]{1100, 45, 40, 19, 63, 40, 39, 19, 58, 41, 62, 63, 37, 35, 34}), getSdkVersion());
            }

            // 未设置 appId 时使用默认值
            if (!TextUtils.isEmpty(getAppId())) {
                result.put(decrypt_string.decrypt(new int[]{22724, 165, 180, 180, 155, 178, 161, 182, 183, 173, 171, 170}), getAppId());
            } else {
                result.put(decrypt_string.decrypt(new int[]{22724, 165, 180, 180, 155, 178, 161, 182, 183, 173, 171, 170}),
                        AdConfigManager.getInstance().getAppId());
            }

            // Setting the timestamp to zero or below is the way to leave this key out.
            if (getTimestamp() > 0) {
                result.put(decrypt_string.decrypt(new int[]{8318, 10, 23, 19, 27, 13, 10, 31, 19, 14}), getTimestamp());
            }
            if (getCount() > 0) {
                result.put(decrypt_string.decrypt(new int[]{27529, 232, 237, 253, 240, 249, 236}), getCount());
            }

            if (!TextUtils.isEmpty(getUserAgent())) {
                result.put(decrypt_string.decrypt(new int[]{3592, 122, 109, 121, 87, 97, 108}), getUserAgent());
            }
            result.put(decrypt_string.decrypt(new int[]{16671, 122, 109, 109, 112, 109, 64, 124, 112, 123, 122}), getPosition());
            if (!TextUtils.isEmpty(getExtra())) {
                result.put(decrypt_string.decrypt(new int[]{35966, 27, 12, 12, 17, 12, 33, 19, 13, 25}), getExtra());
            }


            if (!TextUtils.isEmpty(getDeviceId())) {
                result.put(decrypt_string.decrypt(new int[]{42724, 129, 156, 144, 150, 133}), getDeviceId());
            }
            if (!TextUtils.isEmpty(getNetworkType())) {
                result.put(decrypt_string.decrypt(new int[]{22155, 226, 230, 234, 236, 238, 212, 254, 249, 231}), getNetworkType());
            }
            if (!TextUtils.isEmpty(getPlacement())) {
                result.put(decrypt_string.decrypt(new int[]{20098, 231, 244, 231, 236, 246, 221, 231, 250, 246, 240, 227}), getPlacement());
            }
            if (!TextUtils.isEmpty(getChannel())) {
                result.put(decrypt_string.decrypt(new int[]{5555, 215, 198, 193, 210, 199, 218, 220, 221}), getChannel());
            }
            // Reads the shared configuration string from AdConfigManager twice, once to test for
            // emptiness and once to write it.
            if (!TextUtils.isEmpty(AdConfigManager.getInstance().getConfig())) {
                result.put(decrypt_string.decrypt(new int[]{65124, 5, 20, 20, 13, 0}), AdConfigManager.getInstance().getConfig());
            }
            if (!TextUtils.isEmpty(getPackageName())) {
                result.put(decrypt_string.decrypt(new int[]{30764, 77, 72, 115, 69, 66, 74, 67}), getPackageName());
            }
            // Both key and value are constant strings, so this entry is identical in every
            // payload.
            result.put(decrypt_string.decrypt(new int[]{26812, 204, 208, 201, 219, 213, 210, 227, 202, 217, 206, 207, 213, 211, 210}), decrypt_string.decrypt(new int[]{29519, 121, 97, 123, 97, 121, 97, 121}));
            result.put(decrypt_string.decrypt(new int[]{46175, 54, 44, 0, 47, 51, 42, 56, 54, 49}), SdkConstants.getSdkInfo());
            // The device's Android API level, written as an int.
            result.put(decrypt_string.decrypt(new int[]{7707, 116, 104, 68, 122, 107, 114}), Build.VERSION.SDK_INT);
            result.put(decrypt_string.decrypt(new int[]{7347, 208, 220, 221, 221, 236, 199, 202, 195, 214}), StringUtils.getContextInfo(SdkContext.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A separate try that catches Throwable, so the device object is still attempted after the
        // block above fails, and any error while building or adding it is dropped.
        try {
            result.put(decrypt_string.decrypt(new int[]{48799, 251, 250, 233, 246, 252, 250, 192, 246, 241, 249, 240}), buildDeviceInfo());
        } catch (Throwable e) {
           /*no-op*/
        }
        return result;
    }

    /**
     * Fills the nested device object step by step; each put has its own try, and the first one
     * that throws returns the object as filled so far, so every later key is skipped. Only the
     * final step, the device state, is skipped alone on failure. The configuration string is
     * written here too, without the emptiness check used in toJson.
     */
    private JSONObject buildDeviceInfo() {
        JSONObject object = new JSONObject();
        try {
            // A constant int 1 is written first; if this or the identifier call throws, the
            // returned object may hold nothing or only this entry.
            object.put(decrypt_string.decrypt(new int[]{34793, 134, 154}), 1);
            DeviceInfoUtils.putDeviceIdentifiers(SdkContext.getContext(), object);
        } catch (Exception e) {
            return object;
        }
        try {
            object.put(decrypt_string.decrypt(new int[]{54745, 182, 184, 176, 189}), UrlCache.getUrl());
        } catch (Exception e) {
            return object;
        }
        try {
            object.put(decrypt_string.decrypt(new int[]{52290, 47, 45, 38, 39, 46}), AppInfo.getName());
        } catch (Exception e) {
            return object;
        }
        try {
            object.put(decrypt_string.decrypt(new int[]{26758, 231, 232, 226, 244, 233, 239, 226, 217, 239, 226}), AppInfo.getId());
        } catch (Exception e) {
            return object;
        }
        try {
            object.put(decrypt_string.decrypt(new int[]{23101, 75, 88, 83, 89, 82, 79}), Build.MANUFACTURER);
        } catch (Exception e) {
            return object;
        }
        try {
            object.put(decrypt_string.decrypt(new int[]{8914, 162, 179, 177, 185, 179, 181, 183, 141, 188, 179, 191, 183}), AppInfo.getAppName());
        } catch (Exception e) {
            return object;
        }

        try {
            object.put(decrypt_string.decrypt(new int[]{22260, 129, 149}), AppUtils.getVersionName());
        } catch (Exception e) {
            return object;
        }
        try {
            object.put(decrypt_string.decrypt(new int[]{12653, 12, 29, 29, 1, 2, 10, 50, 9, 4, 9}), AdConfigManager.getInstance().getConfig());
        } catch (Exception e) {
            return object;
        }
        try {
            object.put(decrypt_string.decrypt(new int[]{25255, 206, 215}), DeviceState.getState());
        } catch (Exception e) {
        }
        return object;
    }

    /**
     * Returns an instance whose setters yield BasePayload; a subclass passes its own type as T
     * instead.
     */
    public static BasePayload<BasePayload> create() {
        return new BasePayload<BasePayload>();
    }


    public String getType() {
        return type;
    }

    /**
     * Setters do no checking; a null or empty string simply causes toJson to leave the matching
     * key out.
     */
    public T setType(String type) {
        this.type = type;
        return self();
    }

    public String getCreative() {
        return creative;
    }

    public T setPlacement(String placement) {
        this.placement = placement;
        return self();
    }

    public String getSlotId() {
        return slotId;
    }

    public T setSlotId(String slotId) {
        this.slotId = slotId;
        return self();
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getAppId() {
        return appId;
    }


    public T setCreative(String creative) {
        this.creative = creative;
        return self();
    }

    public String getChannel() {
        return channel;
    }

    public T setChannel(String channel) {
        this.channel = channel;
        return self();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public T setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return self();
    }

    public int getCount() {
        return count;
    }

    public T setCount(int count) {
        this.count = count;
        return self();
    }

    public String getUserAgent() {
        return userAgent;
    }

    public T setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return self();
    }

    public int getPosition() {
        return position;
    }

    public T setPosition(int position) {
        this.position = position;
        return self();
    }

    public String getExtra() {
        return extra;
    }

    public T setExtra(String extra) {
        this.extra = extra;
        return self();
    }

    /** The slot the load-error event is about; the tree gives no key to send it under, so none is sent. */
    public T setMeta(JSONObject meta) {
        return self();
    }

    public String getPlacement() {
        return placement;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public T setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return self();
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getPackageName() {
        return packageName;
    }

    public T setPackageName(String packageName) {
        this.packageName = packageName;
        return self();
    }

    /**
     * Unchecked cast that holds when the runtime class is T or a subclass of it, as when a
     * subclass passes itself as T; a mismatched T surfaces as a ClassCastException at the caller,
     * not here.
     */
    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}
