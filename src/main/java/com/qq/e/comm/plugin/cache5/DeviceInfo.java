/*
 * Builds a JSON description of the device and app, and merges it into tracking data on each call.
 * DeviceProfile gathers values once into deviceJson: channel and package, ids, plugin version,
 * carrier, density, OS release and SDK level, user agent, build fingerprint and product, screen
 * size, and optional ids. collectTrackingData builds a new wrapper with the time, app and position
 * ids, network subtype, locale and time zone, then copies every deviceJson entry into it and
 * attaches an extra. Other classes get their JSON builders from gdtadv.getobjresult through
 * newJsonBuilder.
 */
package com.qq.e.comm.plugin.cache5;

import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DeviceIdUtil;
import com.qq.ads.comm.plugin.util.JsonUtil;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.NetworkUtil;
import com.qq.ads.comm.plugin.util.ScreenInfo;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.network.useragent.UserAgentProvider;

import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import yaq.gdtadv;

class DeviceInfo
{
    /**
     * Random UUID created when the class is initialized, so it stays the same for as long as this
     * loaded class lives.
     */
    private static final String sessionId = UUID.randomUUID().toString();

    /**
     * Returns whatever gdtadv.getobjresult(31, 1) yields, cast to JsonWrapper; EventBatch and
     * EventBatchBuilder place their event arrays on it, and a value of any other type would throw
     * ClassCastException at the cast.
     */
    public static JsonWrapper newJsonBuilder()
    {
        return (JsonWrapper) gdtadv.getobjresult(31,1);
    }

    /**
     * Same pattern as newJsonBuilder, but with the selector 32.
     */
    private static JsonWrapper newFallbackJsonBuilder()
    {
        return (JsonWrapper) gdtadv.getobjresult(32,1);
    }

    /**
     * The JVM initializes this nested class only when profile is first read, so the DeviceProfile
     * constructor runs once, under class-initialization locking; if it throws, later reads fail
     * with NoClassDefFoundError.
     */
    private static final class DeviceProfileHolder
    {
        private static final DeviceProfile profile = new DeviceProfile();
    }

    private static final class DeviceProfile
    {
        /**
         * Assigned only as the constructor's last step, and read by collectTrackingData each time
         * it builds a payload.
         */
        private JSONObject deviceJson;

        DeviceProfile()
        {
            JsonWrapper jsonWrapper = new JsonWrapper();
            String cid = PluginManager.getInstance().getLoader().getChannelId();
            jsonWrapper.put(decrypt_string.decrypt(new int[]{32885, 5, 30, 18}), cid);
            String pkgName = PluginManager.getInstance().getLoader().getPackageName();
            jsonWrapper.put(decrypt_string.decrypt(new int[]{34041, 152, 143}), pkgName);
            String deviceId = DeviceIdUtil.getDeviceId();
            jsonWrapper.put(decrypt_string.decrypt(new int[]{16559, 220, 217}), deviceId);
            int plgVer = PluginManager.getInstance().getVersionInfo().getPluginVersion();
            jsonWrapper.put(decrypt_string.decrypt(new int[]{26069, 165, 185, 163}), plgVer);
            int carrier = DeviceIdUtil.getCarrier();
            jsonWrapper.put(decrypt_string.decrypt(new int[]{36526, 221, 202, 197, 241, 221, 218}), carrier);
            // Literal constant rather than a reading from the device; the same holds for the 2
            // values stored below.
            jsonWrapper.put(decrypt_string.decrypt(new int[]{4225, 242, 229, 234, 222, 241, 245}),1);
            int density = DeviceIdUtil.getDensity();
            jsonWrapper.put(decrypt_string.decrypt(new int[]{25388, 95, 72, 71, 115, 79, 66, 64}), density);
            String releaseVersion = Build.VERSION.RELEASE;
            jsonWrapper.put(decrypt_string.decrypt(new int[]{63331, 12, 21}), releaseVersion);
            int sdk = Build.VERSION.SDK_INT;
            jsonWrapper.put(decrypt_string.decrypt(new int[]{50322, 243, 254}), sdk);
            jsonWrapper.put(decrypt_string.decrypt(new int[]{22378, 5, 25}), 2);
            String ua = UserAgentProvider.getInstance().getUserAgent(PluginManager.getInstance().getContext());
            jsonWrapper.put(decrypt_string.decrypt(new int[]{53962, 163, 167, 175, 163}), ua);
            jsonWrapper.put(decrypt_string.decrypt(new int[]{64988, 175, 168}), 2);
            // The same user-agent string is stored a second time, under another key.
            jsonWrapper.put(decrypt_string.decrypt(new int[]{43160, 245, 237, 241, 252}), ua);
            String apkVersion = PluginManager.getInstance().getConfig().getDeviceFingerprint();
            jsonWrapper.put(decrypt_string.decrypt(new int[]{53774, 99, 106}), apkVersion);
            String fingerPrint = Build.FINGERPRINT;
            jsonWrapper.put(decrypt_string.decrypt(new int[]{18018, 18, 14}), fingerPrint);
            String physicalDeviceName = Build.PRODUCT;
            jsonWrapper.put(decrypt_string.decrypt(new int[]{19659, 166, 165}), physicalDeviceName);
            // Example: a size of (1920, 1080) takes the first branch, giving width 1080 and height
            // 1920; equal sides take the else branch, and a null element would throw when it is
            // unboxed.
            Pair<Integer, Integer> screenSize = ScreenInfo.getScreenSize();
            // the smaller dimension always goes first
            Integer width, height;
            if ((Integer) screenSize.first > (Integer) screenSize.second)
            {
                width = (Integer) screenSize.second;
                height = (Integer) screenSize.first;
            }
            else
            {
                width = (Integer) screenSize.first;
                height = (Integer) screenSize.second;
            }
            jsonWrapper.put(decrypt_string.decrypt(new int[]{11956, 195}), width);
            jsonWrapper.put(decrypt_string.decrypt(new int[]{43935, 247}), height);
            // This value comes from gdtadv.getobjresult(30, 1), not from the static sessionId
            // field above.
            String sessionId = (String) gdtadv.getobjresult(30,1);
            jsonWrapper.put(decrypt_string.decrypt(new int[]{1485, 161, 164, 169}),sessionId);
            String imei = DeviceIdUtil.getImei();
            // IMEI and IMSI are added only when non-empty, so for a null or empty value the key is
            // simply absent from the payload.
            if (!TextUtils.isEmpty(imei)) {
                jsonWrapper.put(decrypt_string.decrypt(new int[]{55707, 232, 255, 240, 196, 254, 227, 170}), imei);
            }
            String imsi = DeviceIdUtil.getImsi();
            if (!TextUtils.isEmpty(imsi))
            {
                jsonWrapper.put(decrypt_string.decrypt(new int[]{46623, 108, 123, 116, 64, 122, 103, 45}), imsi);
            }
            try
            {
                // putOpt skips null values, so any optional id that is unavailable is left out,
                // and idJson can end up empty.
                JSONObject idJson=new JSONObject();
                idJson.putOpt(decrypt_string.decrypt(new int[]{31859, 26, 0, 44, 27, 18, 1, 30, 28, 29, 10, 44, 28, 0}), DeviceIdUtil.getPrimaryOptionalId());
                idJson.putOpt(decrypt_string.decrypt(new int[]{44154, 21, 9, 37, 12, 31, 8, 9, 19, 21, 20}), DeviceIdUtil.getSecondaryOptionalId());
                idJson.putOpt(decrypt_string.decrypt(new int[]{51143, 175, 166, 181, 170, 168, 169, 190, 152, 183, 178, 181, 162, 152, 170, 168, 163, 162}), DeviceIdUtil.getTertiaryOptionalId());
                jsonWrapper.put(decrypt_string.decrypt(new int[]{33697, 201, 192, 211, 204, 206, 207, 216, 254, 210, 216, 210, 254, 200, 207, 199, 206}),idJson);
            }
            catch (JSONException e)
            {
                // The exception is only logged, so construction goes on and the profile is kept
                // without the nested id object.
                Logger.error(e.getMessage(), e);
            }
            deviceJson = jsonWrapper.getJson();
        }

        /**
         * Builds a new wrapper on each call: the per-call values first, then every profile entry
         * copied across.
         */
        JsonWrapper collectTrackingData()
        {
            JsonWrapper r = new JsonWrapper();
            long t = System.currentTimeMillis();
            r.put(decrypt_string.decrypt(new int[]{62572, 24, 31}), t);
            String appId = PluginManager.getInstance().getLoader().getAppId();
            r.put(decrypt_string.decrypt(new int[]{45939, 18, 3, 3}), appId);
            int posId = PluginManager.getInstance().getConfig().getPosConfig().getPosId();
            r.put(decrypt_string.decrypt(new int[]{55425, 226, 245}), posId);
            String netSubType = NetworkUtil.getNetworkSubtype();
            // The network subtype is omitted when it is empty or null.
            if (!TextUtils.isEmpty(netSubType))
            {
                r.put(decrypt_string.decrypt(new int[]{4167, 36, 34, 43, 43, 24, 41, 38, 51, 46, 49, 34}), netSubType);
            }
            String language = Locale.getDefault().getLanguage();
            r.put(decrypt_string.decrypt(new int[]{54399, 19, 24}), language);
            TimeZone timeZone = TimeZone.getDefault();
            String timeZoneId = timeZone.getID();
            r.put(decrypt_string.decrypt(new int[]{25230, 250, 244}), timeZoneId);
            try
            {
                // Short, non-daylight form of the zone name; any failure here drops only this
                // field, while the zone id above is already stored.
                String timeZoneName = timeZone.getDisplayName(false, TimeZone.SHORT);
                r.put(decrypt_string.decrypt(new int[]{41102, 233, 227, 250, 209, 250, 244}), timeZoneName);
            }
            catch (Throwable ignore)
            {
            }
            int bucketId = PluginManager.getInstance().getConfig().getBucketConfig().getBucketId();
            r.put(decrypt_string.decrypt(new int[]{57031, 164, 166}), bucketId);
            // Copies each profile key together with its value; JSONObject defines no key order.
            for (Iterator<String> iterator = deviceJson.keys(); iterator.hasNext(); )
            {
                String key = iterator.next();
                r.put(key, deviceJson.opt(key));
            }
            // The extra is attached to the wrapper's underlying JSON after the device fields have
            // been merged in.
            JsonUtil.putExtra(r.getJson(), decrypt_string.decrypt(new int[]{59963, 20, 87, 84, 92, 27, 84, 73, 27, 20, 94, 77, 94, 85, 79}));
            return r;
        }
    }
}
