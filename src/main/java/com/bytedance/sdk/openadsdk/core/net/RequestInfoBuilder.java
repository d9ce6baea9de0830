/*
 * Builds the JSON payload and the compressed, encrypted bytes for a stats upload, and supplies
 * that uploader's settings through the RequestInfoProvider methods. buildUploadJson is the entry
 * point: it first calls readConfig on the first cache entry, which updates the shared sdkStatus
 * and lastUpdateTime fields. It then gathers each entry's JSON into an array and calls
 * buildReportJson for the device and app header that reads those fields. The resulting object is
 * passed to encrypt or encryptWithArmor, which both gzip it through gzipJson first. getEncodeType
 * returns the value that decides which encryption path runs.
 */
package com.bytedance.sdk.openadsdk.core.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.embedapplog.util.TTEncryptUtils;
import com.bytedance.sdk.component.stats.api.CacheEntry;
import com.bytedance.sdk.component.stats.api.RequestInfoProvider;
import com.bytedance.sdk.component.stats.api.network.NetworkExecutor;
import com.bytedance.sdk.component.loader.ComponentRegistry;
import com.bytedance.sdk.component.log.ReportHelper;
import com.bytedance.sdk.component.panglearmor.ArmorCrypto;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.PrefUtils;
import com.bytedance.sdk.component.utils.StringUtils;
import com.bytedance.sdk.openadsdk.core.device.DeviceStatus;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.device.RomInfo;
import com.bytedance.sdk.openadsdk.core.device.UrlCache;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.SessionTimer;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.core.appinfo.AppInfoUtils;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.info.DeviceInfoUtils;
import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as the single shared INSTANCE, since the constructor is private; the three fields below are
 * instance state kept between uploads, so every caller of INSTANCE sees and changes the same
 * values.
 */
public class RequestInfoBuilder implements RequestInfoProvider {

    private RequestInfoBuilder() {
    }

    public static final RequestInfoBuilder INSTANCE = new RequestInfoBuilder();

    /**
     * Filled lazily by buildReportJson on the first call where it is null or empty, then reused
     * for later reports.
     */
    private String networkType;
    /**
     * Set by readConfig from the first cache entry; a parsed value of 0 leaves the previous value
     * in place, so it starts at 0 and keeps the last nonzero status.
     */
    private int sdkStatus;
    /**
     * Same rule as sdkStatus: overwritten only by a nonzero value parsed in readConfig.
     */
    private long lastUpdateTime;

    /**
     * Returns one of three fixed strings, checking the television test before the large-screen
     * test, so a device passing both gets the first. Any Throwable from the checks gives the same
     * string as the final branch.
     */
    public String getNetworkType(Context context) {
        try {
            if (DeviceStatus.isTelevision(context)) {
                return decrypt_string.decrypt(new int[]{28368, 164, 166});
            } else if (DeviceStatus.isLargeScreen(context)) {
                return decrypt_string.decrypt(new int[]{45745, 208, 223, 213, 195, 222, 216, 213, 238, 193, 208, 213});
            } else {
                return decrypt_string.decrypt(new int[]{26011, 250, 245, 255, 233, 244, 242, 255});
            }
        } catch (Throwable th) {
            return decrypt_string.decrypt(new int[]{26011, 250, 245, 255, 233, 244, 242, 255});
        }
    }


    @Override
    public void onUploadFinished(int sdkStatus, List<CacheEntry> caches) {
    }

    /**
     * Builds the header object. All puts share one try block, so a Throwable from any getter stops
     * the remaining fields; the Throwable is logged and the partly filled object is still
     * returned. hit adds the block of app and locale fields, and isResetHeaders becomes a 1 or 0
     * flag further down.
     */
    private JSONObject buildReportJson(List<CacheEntry> caches, boolean hit, boolean isResetHeaders) {

        Context context = SdkContext.getContext();
        JSONObject param = new JSONObject();
        try {
            if (hit) {
                param.put(decrypt_string.decrypt(new int[]{1906, 1, 22, 25, 45, 4, 23, 0, 1, 27, 29, 28}), SdkConstants.VERSION);
                param.put(decrypt_string.decrypt(new int[]{41639, 195, 206, 212, 215, 203, 198, 222, 248, 201, 198, 202, 194}), AppInfoUtils.getInstallId());

                param.put(decrypt_string.decrypt(new int[]{35252, 213, 196, 196, 235, 194, 209, 198, 199, 221, 219, 218}), AppInfoUtils.getAppId());

                param.put(decrypt_string.decrypt(new int[]{64354, 18, 3, 1, 9, 3, 5, 7}), AppUtils.getPackageName2());

                param.put(decrypt_string.decrypt(new int[]{53852, 46, 57, 59, 53, 51, 50}), Locale.getDefault().getCountry());

                param.put(decrypt_string.decrypt(new int[]{51689, 157, 147, 182, 135, 136, 132, 140}), Calendar.getInstance().getTimeZone().getID());

                // getOffset includes daylight saving and is in milliseconds, so dividing by 1000
                // gives seconds: a zone at +8 hours gives 28800000 / 1000 = 28800.
                param.put(decrypt_string.decrypt(new int[]{15950, 58, 52, 17, 33, 40, 40, 61, 43, 58}), Calendar.getInstance().getTimeZone().getOffset(System.currentTimeMillis()) / 1000);

                ArrayList<String> list = PrefUtils.getStringList(context, decrypt_string.decrypt(new int[]{13588, 89, 80, 33}));
                // Only the first stored string is sent; a missing or empty list leaves the field
                // out.
                if (list != null && !list.isEmpty()) {
                    param.put(decrypt_string.decrypt(new int[]{50057, 250, 224, 238, 214, 225, 232, 250, 225}), list.get(0));
                }

                param.put(decrypt_string.decrypt(new int[]{53126, 240, 227, 244, 245, 239, 233, 232, 217, 229, 233, 226, 227}), AppUtils.getVersionCode());
            }
            param.put(decrypt_string.decrypt(new int[]{208, 165, 177}), AppUtils.getUserAgent());

            // Lets DeviceInfoUtils add its own identifier fields directly into param.
            DeviceInfoUtils.putDeviceIdentifiers(context, param);

            param.put(decrypt_string.decrypt(new int[]{34851, 76, 83, 70, 77, 86, 71, 74, 71}), AppInfo.getAppName());

            param.put(decrypt_string.decrypt(new int[]{64699, 212, 218, 210, 223}), UrlCache.getUrl());
            param.put(decrypt_string.decrypt(new int[]{58607, 142, 139, 176, 156, 139, 132, 176, 153, 138, 157, 156, 134, 128, 129}), SdkConstants.VERSION);

            param.put(decrypt_string.decrypt(new int[]{17725, 77, 81, 72, 90, 84, 83, 98, 75, 88, 79, 78, 84, 82, 83}),
                    decrypt_string.decrypt(new int[]{26592, 214, 206, 212, 206, 214, 206, 214}));
            param.put(decrypt_string.decrypt(new int[]{58593, 136, 146, 190, 145, 141, 148, 134, 136, 143}), SdkConstants.isTestMode());

            JSONObject wanIP = new JSONObject();
            // getIpAddress is called with null and getIpv6Address with no argument; both results
            // go into one nested object rather than the top level.
            wanIP.put(decrypt_string.decrypt(new int[]{50795, 8, 7, 2, 14, 5, 31, 52, 2, 27, 29, 95}), DeviceStatus.getIpAddress(null));
            wanIP.put(decrypt_string.decrypt(new int[]{32400, 243, 252, 249, 245, 254, 228, 207, 249, 224, 230, 166}), DeviceStatus.getIpv6Address());
            param.put(decrypt_string.decrypt(new int[]{10337, 2, 20, 18, 21, 14, 12}), wanIP);

            param.put(decrypt_string.decrypt(new int[]{61030, 21, 15, 11, 57, 9, 22}), AppInfo.getChannel());
            param.put(decrypt_string.decrypt(new int[]{59104, 146, 143, 143, 148}), isResetHeaders ? 1 : 0);
            // Unlike the seconds value above, this is a whole-hour offset clamped to -12..12 by
            // getTimezoneOffset.
            param.put(decrypt_string.decrypt(new int[]{56879, 91, 70, 66, 74, 85, 64, 65, 74}), getTimezoneOffset());
            param.put(decrypt_string.decrypt(new int[]{36032, 161, 163, 163, 165, 179, 179}), StringUtils.getConnectionName(context));
            param.put(decrypt_string.decrypt(new int[]{62556, 51, 47}), decrypt_string.decrypt(new int[]{15205, 36, 11, 1, 23, 10, 12, 1}));
            param.put(decrypt_string.decrypt(new int[]{49448, 71, 91, 119, 94, 77, 90, 91, 65, 71, 70}), Build.VERSION.RELEASE);
            param.put(decrypt_string.decrypt(new int[]{14060, 131, 159, 179, 141, 156, 133}), Build.VERSION.SDK_INT);

            // Computed once and cached in the field, so later reports skip the device checks.
            if (TextUtils.isEmpty(networkType)) {
                networkType = getNetworkType(context);
            }
            param.put(decrypt_string.decrypt(new int[]{30358, 242, 243, 224, 255, 245, 243, 201, 226, 239, 230, 243}), networkType);

            param.put(decrypt_string.decrypt(new int[]{62995, 119, 118, 101, 122, 112, 118, 76, 126, 124, 119, 118, 127}), AppInfo.getUpdateVersionCode());

            param.put(decrypt_string.decrypt(new int[]{14278, 162, 163, 176, 175, 165, 163, 153, 164, 180, 167, 168, 162}), Build.BRAND);
            param.put(decrypt_string.decrypt(new int[]{42348, 8, 9, 26, 5, 15, 9, 51, 1, 13, 2, 25, 10, 13, 15, 24, 25, 30, 9, 30}), Build.MANUFACTURER);
            param.put(decrypt_string.decrypt(new int[]{16430, 66, 79, 64, 73, 91, 79, 73, 75}), Locale.getDefault().getLanguage());
            // Height comes before width, joined by a short separator string, e.g. a 2340 by 1080
            // portrait screen gives "2340", the separator, then "1080".
            param.put(decrypt_string.decrypt(new int[]{56563, 129, 150, 128, 156, 159, 134, 135, 154, 156, 157}), ViewUtils.getScreenHeight(context) + decrypt_string.decrypt(new int[]{3723, 243}) + ViewUtils.getScreenWidth(context));
            // The dpi is read twice: once mapped to a bucket name and once sent raw in the next
            // field.
            param.put(decrypt_string.decrypt(new int[]{53459, 183, 186, 160, 163, 191, 178, 170, 140, 183, 182, 189, 160, 186, 167, 170}), getDensityBucket(ViewUtils.getDensityDpi(context)));
            param.put(decrypt_string.decrypt(new int[]{22709, 209, 208, 219, 198, 220, 193, 204, 234, 209, 197, 220}), ViewUtils.getDensityDpi(context));
            param.put(decrypt_string.decrypt(new int[]{12740, 160, 161, 178, 173, 167, 161, 155, 173, 160}), AppInfo.getDeviceId());
            // The count comes from the cache entries together with a config value from
            // ComponentRegistry; 0 is replaced by a fixed string instead of the text "0".
            int retryCount = ReportHelper.extractRetryCount(caches, ComponentRegistry.getConfig(decrypt_string.decrypt(new int[]{51680, 131, 147, 138})));
            if (retryCount != 0) {
                param.put(decrypt_string.decrypt(new int[]{23293, 156, 148, 153}), String.valueOf(retryCount));
            } else {
                param.put(decrypt_string.decrypt(new int[]{23293, 156, 148, 153}), decrypt_string.decrypt(new int[]{62241, 16, 18, 22, 16}));
            }


            param.put(decrypt_string.decrypt(new int[]{2602, 88, 69, 71}), getRomVersion());
            param.put(decrypt_string.decrypt(new int[]{11965, 222, 205, 200, 226, 220, 223, 212}), Build.CPU_ABI);
            param.put(decrypt_string.decrypt(new int[]{21025, 67, 84, 72, 77, 69, 126, 82, 68, 83, 72, 64, 77}), AppInfo.getBuildSerial());

            // These two fields carry whatever readConfig last stored, so buildUploadJson must call
            // readConfig before this method for the values to reflect the current batch.
            param.put(decrypt_string.decrypt(new int[]{7905, 148, 149}), sdkStatus);
            param.put(decrypt_string.decrypt(new int[]{1688, 237, 241, 252}), lastUpdateTime);

            param.put(decrypt_string.decrypt(new int[]{17424, 124, 127, 115, 113, 124, 117, 79, 124, 113, 126, 119, 101, 113, 119, 117}), DeviceStatus.getLanguageTag());
            // Rounds brightness up to one decimal: 0.43 becomes ceil(4.3) = 5, divided by 10 =
            // 0.5; a value already at one decimal, such as 0.4, stays 0.4.
            param.put(decrypt_string.decrypt(new int[]{12635, 40, 56, 41, 62, 62, 53, 4, 57, 41, 50, 60, 51, 47}), Math.ceil(10.0F * DeviceStatus.getBrightness()) / 10.0);
            // The encoding is inverted: a screen that is on is sent as 0 and a screen that is off
            // as 1.
            param.put(decrypt_string.decrypt(new int[]{971, 162, 184, 148, 184, 168, 185, 174, 174, 165, 148, 164, 173, 173}), DeviceStatus.isScreenOn() ? 0 : 1);

            // Meta-data is read only when a Context exists; the other Context-taking calls above
            // receive it even when it is null.
            if (context != null) {
                param.put(decrypt_string.decrypt(new int[]{64318, 90, 81, 73, 80, 82, 81, 95, 90, 97, 93, 86, 95, 80, 80, 91, 82}), AppInfoUtils.getMetaDataJson(context));
            }

            // The elapsed time is sent as a string, and only when positive; 0 or a negative value
            // omits the field.
            if (SessionTimer.getElapsedTime() > 0) {
                param.put(decrypt_string.decrypt(new int[]{37274, 233, 249, 232, 255, 255, 244, 233, 242, 245, 238, 197, 238, 243, 247, 255}), String.valueOf(SessionTimer.getElapsedTime()));
            }
            param.put(decrypt_string.decrypt(new int[]{18083, 206, 205, 192}), AppInfo.getAccountId());
            param.put(decrypt_string.decrypt(new int[]{48238, 3, 13, 13}), AppInfo.getAppKey());
            param.put(decrypt_string.decrypt(new int[]{63250, 98, 115, 124, 77, 113, 125, 118, 119, 77, 97, 119, 96, 123, 115, 126}), decrypt_string.decrypt(new int[]{42381, 188, 189, 189, 189}));
        } catch (Throwable e) {
            LogUtils.logWithTag(decrypt_string.decrypt(new int[]{16756, 24, 27, 19, 43, 26, 17, 0}), e.getMessage());
        }
        return param;
    }

    /**
     * Builds a ROM description prefixed by the detected ROM family, followed by the incremental build version.
     */
    public static String getRomVersion() {

        StringBuilder rom = new StringBuilder();
        try {
            if (RomInfo.hasPrimaryClass()) {
                rom.append(decrypt_string.decrypt(new int[]{56144, 29, 25, 5, 25, 125}));
            } else if (RomInfo.isDisplayOrUserMatch()) {
                rom.append(decrypt_string.decrypt(new int[]{22415, 201, 195, 214, 194, 202, 162}));
            } else {
                String romProperty = RomInfo.getRomPropertyValue();
                if (RomInfo.isRomPropertyMatch(romProperty)) {
                    rom.append(decrypt_string.decrypt(new int[]{11431, 226, 234, 242, 238, 138}));
                }
                if (!TextUtils.isEmpty(romProperty)) {
                    rom.append(romProperty).append(decrypt_string.decrypt(new int[]{19510, 27}));
                }
            }
            // The incremental build string is always the last part. Because the catch below is
            // empty, a Throwable from any RomInfo call returns whatever was appended before it,
            // possibly an empty string.
            rom.append(Build.VERSION.INCREMENTAL);
        } catch (Throwable e) {
        }

        return rom.toString();
    }


    /**
     * A null or empty list returns null and builds nothing. The gecko flag is passed on to
     * buildReportJson as isResetHeaders.
     */
    @Override
    public JSONObject buildUploadJson(List<CacheEntry> caches, boolean gecko) {
        if (caches == null || caches.isEmpty()) {
            return null;
        }
        JSONObject root = new JSONObject();
        try {
            boolean hit = false;
            CacheEntry localC = caches.get(0);
            // Must run before buildReportJson below, since that method reads the sdkStatus and
            // lastUpdateTime fields this call updates.
            readConfig(localC);
            JSONArray itemArray = new JSONArray();
            for (CacheEntry cache : caches) {
                JSONObject json = cache.getJson();
                // optString returns an empty string when the field is absent, so such entries
                // never match the type compared below.
                String type = json.optString(decrypt_string.decrypt(new int[]{37856, 133, 150, 133, 142, 148}));

                // Entries of this one type turn on hit, which makes buildReportJson add its extra
                // fields, and each of them gets a connection type field put on its own JSON
                // object. Entries of any other type are added to the array as they are.
                if (TextUtils.equals(decrypt_string.decrypt(new int[]{24594, 98, 115, 124, 117, 126, 119, 77, 126, 123, 100, 119, 77, 97, 118, 121, 77, 127, 125, 124, 123, 102, 125, 96}), type)) {
                    if (!hit) {
                        hit = true;
                    }
                    json.putOpt(decrypt_string.decrypt(new int[]{64423, 201, 211}), StringUtils.getConnectionType(SdkContext.getContext()));

                }
                itemArray.put(json);
            }
            // buildReportJson catches its own errors, so only the root.put calls here can raise
            // the JSONException that makes this method return null.
            JSONObject info = buildReportJson(caches, hit, gecko);
            root.put(decrypt_string.decrypt(new int[]{47837, 181, 184, 188, 185, 184, 175}), info);

            root.put(decrypt_string.decrypt(new int[]{55285, 144, 131, 144, 155, 129, 170, 131, 198}), itemArray);
            root.put(decrypt_string.decrypt(new int[]{39435, 102, 106, 108, 98, 104, 84, 127, 106, 108}),
                    decrypt_string.decrypt(new int[]{34139, 40, 40, 4, 58, 43, 43, 4, 55, 52, 60}));
            // The send time is taken once here, after the header and item array are built.
            root.put(decrypt_string.decrypt(new int[]{6157, 82, 106, 104, 99, 82, 121, 100, 96, 104}), System.currentTimeMillis());
            return root;
        } catch (JSONException e) {
            LogUtils.log(e.getMessage());
            return null;
        }
    }


    @Override
    public byte[] encrypt(JSONObject param, int encode) {
        byte[] gzip = gzipJson(param);
        if (gzip == null) {
            return null;
        }
        byte[] result;
        if (encode > 3) {
            result = ArmorCrypto.getInstance().encrypt(gzip);
            if (result == null) {
                ReportManager.getInstance().reportIdValue(3, -1L, decrypt_string.decrypt(new int[]{23606, 87, 70, 70, 90, 89, 81}));
            }
        } else {
            result = TTEncryptUtils.a(gzip, gzip.length);
        }
        return result;
    }

    @Override
    public byte[] encryptWithArmor(JSONObject param, int encode) {
        byte[] gzip = gzipJson(param);
        byte[] result = null;

        if (gzip != null && ArmorCrypto.isAvailable() && encode > 3) {
            result = ArmorCrypto.getInstance().encrypt(gzip);
            if (result == null) {
                ReportManager.getInstance().reportIdValue(3, -1L, decrypt_string.decrypt(new int[]{97, 18, 21, 0, 21, 18}));
            }
        }
        return result;
    }

    /**
     * 将json gzip 压缩成byte
     */
    private byte[] gzipJson(JSONObject report) {
        // A null report yields null, and encrypt then returns null as well.
        if (report == null) {
            return null;
        }
        ByteArrayOutputStream gzip = new ByteArrayOutputStream(8192);

        GZIPOutputStream gzipStream = null;
        try {
            gzipStream = new GZIPOutputStream(gzip);
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            gzipStream.write(report.toString().getBytes());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (gzipStream != null) {
                try {
                    // Closing the GZIPOutputStream writes the remaining compressed data and the
                    // gzip trailer into the buffer, so toByteArray must come after this close.
                    gzipStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns whatever reached the buffer, even when the write above threw.
        return gzip.toByteArray();
    }


    @Override
    public boolean isUploadEnabled() {
        return SdkManager.getInstance().isLogUploadEnabled();
    }

    @Override
    public String getUploadUrl() {
        return AppUtils.buildDatedUrl();
    }

    @Override
    public long getTimeout() {
        // A negative timeout or Integer.MAX_VALUE falls back to 5000, e.g. -1 gives 5000; any
        // other value, including 0, passes through unchanged.
        long timeout = SdkContext.getSettings().getUploadTimeout();
        return timeout < 0 || timeout == Integer.MAX_VALUE ? 5000 : timeout;
    }

    @Override
    public int getRetryCount() {
        // Same rule as getTimeout: a negative value or Integer.MAX_VALUE becomes 10 and any other
        // value, including 0, is kept.
        int retry = SdkContext.getSettings().getUploadRetryCount();
        return retry < 0 || retry == Integer.MAX_VALUE ? 10 : retry;
    }

    @Override
    public NetworkExecutor createNetClient() {
        // Each call wraps the network client returned by AdServices in a new NetworkExecutorImpl.
        return new NetworkExecutorImpl(com.bytedance.sdk.openadsdk.core.net2.AdServices.getInstance().getNetworkClient());
    }

    @Override
    public String getTimeSyncUrl() {
        return AppUtils.buildStaticUrl();
    }

    @Override
    public String getAlternateUrl() {
        // The backup URL is built from one fixed path string passed to AppUtils.buildBackupApiUrl.
        return AppUtils.buildBackupApiUrl(decrypt_string.decrypt(new int[]{41193, 198, 136, 153, 128, 198, 136, 141, 198, 156, 135, 128, 134, 135, 198, 154, 141, 130, 198, 154, 157, 136, 157, 154, 198, 139, 136, 157, 138, 129, 198}));
    }

    @Override
    public boolean isTestMode() {
        return SdkConstants.isTestMode();
    }

    @Override
    public JSONObject wrapWithParams(JSONObject param) {
        // the plain upload sends the JSON as it is
        return param;
    }

    @Override
    public JSONObject buildExtraInfo() {
        // Holds a single device id field; an exception while adding it makes the method return
        // null instead of an empty object.
        JSONObject dgt = new JSONObject();
        try {
            dgt.put(decrypt_string.decrypt(new int[]{1272, 156, 157, 142, 145, 155, 157, 167, 145, 156}), AppInfo.getDeviceId());
        } catch (Exception e) {
            dgt = null;
        }
        return dgt;
    }

    /**
     * Reads one string from the entry's JSON: from a nested object when that object exists,
     * otherwise from the top level, with a fixed default when the key is missing. The same string
     * is parsed twice, once as a long and once as an int. A parsed 0 keeps the old field value, so
     * an entry without usable data leaves the previous sdkStatus and lastUpdateTime in place.
     */
    private void readConfig(CacheEntry localC) {
        if (localC == null) {
            return;
        }
        JSONObject config = localC.getJson();

        JSONObject body = config.optJSONObject(decrypt_string.decrypt(new int[]{8273, 33, 48, 35, 48, 60, 34}));

        String result = decrypt_string.decrypt(new int[]{30472});
        String delivery = decrypt_string.decrypt(new int[]{26845, 177, 178, 186, 130, 184, 165, 169, 175, 188});
        if (body != null) {
            result = body.optString(delivery, result);
        } else {
            result = config.optString(delivery, result);
        }
        long lastUpdate = AppUtils.parseLongFromJson(result);
        int status = AppUtils.parseIntFromJson(result);
        lastUpdateTime = lastUpdate == 0L ? lastUpdateTime : lastUpdate;
        sdkStatus = status == 0 ? sdkStatus : status;
    }

    public static int getTimezoneOffset() {
        // getRawOffset leaves out daylight saving, and the integer division truncates toward zero:
        // +5:30 gives 19800000 / 3600000 = 5, and -3:30 gives -3.
        int i = TimeZone.getDefault().getRawOffset() / 3600000;
        // The result is clamped to -12..12, so a +14 hour zone is sent as 12.
        if (i < -12) {
            i = -12;
        }
        return i > 12 ? 12 : i;
    }

    @Override
    public int getEncodeType() {
        // The two values line up with the encode > 3 test in encrypt and encryptWithArmor: 4
        // selects ArmorCrypto and 3 selects TTEncryptUtils.
        return SdkContext.getSettings().isArmorEncryptEnabled() ? 4 : 3;
    }

    // Maps a density dpi value to its bucket name; 160 and unknown values keep the default
    public static String getDensityBucket(int density) {
        String densityBucket = decrypt_string.decrypt(new int[]{32521, 100, 109, 121, 96});

        // Only exact dpi values match a case; an in-between value such as 420 keeps the default
        // name.
        switch (density) {
            case 120:
                densityBucket = decrypt_string.decrypt(new int[]{38336, 172, 164, 176, 169});
                break;
            case 240:
                densityBucket = decrypt_string.decrypt(new int[]{29693, 149, 153, 141, 148});
                break;
            case 320:
                densityBucket = decrypt_string.decrypt(new int[]{44540, 132, 148, 152, 140, 149});
                break;
            case 480:
                densityBucket = decrypt_string.decrypt(new int[]{37321, 177, 177, 161, 173, 185, 160});
                break;
            case 640:
                densityBucket = decrypt_string.decrypt(new int[]{27587, 187, 187, 187, 171, 167, 179, 170});
                break;
        }
        return densityBucket;
    }
}
