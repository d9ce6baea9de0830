/*
 * Keeps SDK settings in one process-wide object that caches each value in a volatile field and
 * writes it through to persistent storage. Most getters treat a sentinel (-1, -1f, null, or any
 * value of zero or below for the sample rate) as "not loaded yet". On the first call they read the
 * store once with a default and keep the result. Setters usually return early when the value is
 * unchanged, then update the field before saving. The typed load/save helpers near the end send
 * each read and write either to a private SharedPreferences file or to ContentStore, choosing on
 * every call with AdSettings.isEnabled(), and swallow any Throwable. Two entries are stored as
 * JSON: the order zone with a version tag, and strings cached with their write time, which
 * getCachedString checks against a maximum age.
 */
package com.bytedance.sdk.openadsdk.core.cache4;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.component.provider.ContentStore;
import com.bytedance.sdk.component.utils.TextCodec;
import com.bytedance.sdk.openadsdk.core.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are volatile so a value cached by one thread is visible to others. The load-then-cache
 * steps in the getters are not locked, so two first calls may each read the store; both end up
 * with the same stored value.
 */
public class SettingsCache {
    /**
     * Must stay volatile for the double-checked locking in getInstance, so that no thread can see
     * a reference to a partly constructed object.
     */
    private static volatile SettingsCache instance;

    /**
     * The outer null check avoids taking the lock once the instance exists. The inner check stops
     * two threads that both saw null from each creating an instance.
     */
    public static SettingsCache getInstance() {
        if (instance == null) {
            synchronized (SettingsCache.class) {
                if (instance == null) {
                    instance = new SettingsCache();
                }
            }
        }
        return instance;
    }

    private volatile SharedPreferences prefs;

    /**
     * Opens the private preferences file. This relies on SdkContext already holding a context when
     * the first instance is created.
     */
    public SettingsCache() {
        prefs = SdkContext.getContext().getSharedPreferences(decrypt_string.decrypt(new int[]{64174, 221, 222, 241, 203, 214, 203, 205, 241, 201, 203, 218, 207, 202, 241, 205, 193, 192, 200, 199, 201}), Context.MODE_PRIVATE);
    }

    /**
     * Single access point to the preferences, used by every typed helper and by clearAll.
     */
    private SharedPreferences getPreferences() {
        return prefs;
    }


    /**
     * -1 means "not loaded". If -1 itself is ever stored, getCheckInterval reads the store again
     * on every call.
     */
    private volatile long checkInterval = -1;

    public long getCheckInterval() {
        // When nothing is stored, the default is 10 * 1000 = 10000.
        if (checkInterval == -1) {
            checkInterval = loadLong(decrypt_string.decrypt(new int[]{38055, 195, 210, 213, 198, 211, 206, 200, 201}), 10 * 1000);
        }
        return checkInterval;
    }

    /**
     * The equality check skips a redundant write. The field is set before saving, so readers in
     * this process see the new value even if the save silently fails.
     */
    public void setCheckInterval(long val) {
        if (checkInterval == val) {
            return;
        }
        checkInterval = val;
        saveLong(decrypt_string.decrypt(new int[]{2976, 196, 213, 210, 193, 212, 201, 207, 206}), val);
    }


    private volatile int interval = -1;

    /**
     * Falls back to 50 when no entry exists.
     */
    public int getInterval() {
        if (interval == -1) {
            interval = loadInt(decrypt_string.decrypt(new int[]{31441, 188, 176, 169}), 50);
        }
        return interval;
    }

    public void setInterval(int val) {
        if (interval == val) {
            return;
        }
        interval = val;
        saveInt(decrypt_string.decrypt(new int[]{55880, 37, 41, 48}), val);
    }


    /**
     * The sentinel and the load default are both -1f. Until a ratio has been stored, every
     * getLoadRatio call goes to the store and returns -1.
     */
    private volatile float loadRatio = -1f;

    public void setLoadRatio(float val) {
        if (loadRatio == val) {
            return;
        }
        loadRatio = val;
        saveFloat(decrypt_string.decrypt(new int[]{9159, 170, 166, 191}), loadRatio);
    }

    public float getLoadRatio() {
        if (loadRatio == -1f) {
            loadRatio = loadFloat(decrypt_string.decrypt(new int[]{30425, 180, 184, 161}), -1);
        }
        return loadRatio;
    }


    /**
     * For the string settings, null marks "not loaded".
     */
    private volatile String extraParam;

    public String getExtraParam() {
        if (extraParam == null) {
            extraParam = loadString(decrypt_string.decrypt(new int[]{13375, 94, 93, 96, 75, 90, 76, 75, 96, 73, 90, 77, 76, 86, 80, 81}), decrypt_string.decrypt(new int[]{3334}));
        }
        return extraParam;
    }

    /**
     * A null argument passes the equality check, so setExtraParam(null) clears the field and
     * writes null. SharedPreferences treats a null string as removing the key, and the next get
     * reloads with the default.
     */
    public void setExtraParam(String val) {
        if (val != null && val.equals(extraParam)) {
            return;
        }
        extraParam = val;
        saveString(decrypt_string.decrypt(new int[]{18352, 209, 210, 239, 196, 213, 195, 196, 239, 198, 213, 194, 195, 217, 223, 222}), extraParam);
    }


    private volatile String landingBase;

    public String getLandingBase() {
        if (landingBase == null) {
            // The loaded value, default included, becomes non-null, so later calls no longer touch
            // the store.
            landingBase = loadString(decrypt_string.decrypt(new int[]{46223, 238, 237, 208, 251, 234, 252, 251, 208, 255, 238, 253, 238, 226}), decrypt_string.decrypt(new int[]{26153}));
        }
        return landingBase;
    }

    public void setLandingBase(String val) {
        if (val != null && val.equals(landingBase)) {
            return;
        }
        landingBase = val;
        saveString(decrypt_string.decrypt(new int[]{63733, 148, 151, 170, 129, 144, 134, 129, 170, 133, 148, 135, 148, 152}), landingBase);
    }

    /**
     * Both fields get the same default text and both entries are overwritten with it. Because the
     * fields are now non-null, the getters return that text without reading the store.
     */
    public void reset() {
        landingBase = extraParam = decrypt_string.decrypt(new int[]{51871});
        saveString(decrypt_string.decrypt(new int[]{40538, 59, 56, 5, 46, 63, 41, 46, 5, 44, 63, 40, 41, 51, 53, 52}), extraParam);
        saveString(decrypt_string.decrypt(new int[]{43292, 125, 126, 67, 104, 121, 111, 104, 67, 108, 125, 110, 125, 113}), landingBase);
    }


    private volatile int dataRetry = -1;

    public int getDataRetry() {
        if (dataRetry == -1) {
            // Falls back to 0 when no entry exists.
            dataRetry = loadInt(decrypt_string.decrypt(new int[]{46860, 96, 101, 122, 105, 83, 109, 104, 83, 111, 96, 103, 83, 111, 98, 120}), 0);
        }
        return dataRetry;
    }

    public void setDataRetry(int val) {
        if (dataRetry == val) {
            return;
        }
        dataRetry = val;
        saveInt(decrypt_string.decrypt(new int[]{51132, 208, 213, 202, 217, 227, 221, 216, 227, 223, 208, 215, 227, 223, 210, 200}), val);
    }


    private volatile String offlineEndpoint;

    public String getOfflineEndpoint() {
        if (offlineEndpoint == null) {
            // Loaded once with a fixed default and cached from then on, like getExtraParam.
            offlineEndpoint = loadString(decrypt_string.decrypt(new int[]{4901, 68, 85, 85, 122, 76, 65}), decrypt_string.decrypt(new int[]{8957}));
        }
        return offlineEndpoint;
    }

    public void setOfflineEndpoint(String val) {
        if (val != null && val.equals(offlineEndpoint)) {
            return;
        }
        offlineEndpoint = val;
        saveString(decrypt_string.decrypt(new int[]{25880, 121, 104, 104, 71, 113, 124}), offlineEndpoint);
    }


    private volatile String deviceModel;

    public String getDeviceModel() {
        if (deviceModel == null) {
            // Same load-once pattern as getOfflineEndpoint.
            deviceModel = loadString(decrypt_string.decrypt(new int[]{40813, 12, 29, 29, 50, 3, 12, 0, 8}), decrypt_string.decrypt(new int[]{6952}));
        }
        return deviceModel;
    }

    public void setDeviceModel(String val) {
        if (val != null && val.equals(deviceModel)) {
            return;
        }
        deviceModel = val;
        saveString(decrypt_string.decrypt(new int[]{60009, 8, 25, 25, 54, 7, 8, 4, 12}), deviceModel);
    }


    // -1: not loaded yet, 1: enabled, 2: disabled
    private volatile int adEnabled = -1;

    /**
     * The boolean default is mapped to 1 or 2 so it fits the int store. Only the first call's
     * default matters. For example, getAdEnabled(true) with no entry caches 1 and returns true,
     * and a later getAdEnabled(false) still returns true.
     */
    public boolean getAdEnabled(boolean defaultEnabled) {
        if (adEnabled == -1) {
            int defVal = defaultEnabled ? 1 : 2;
            adEnabled = loadInt(decrypt_string.decrypt(new int[]{30297, 48, 42, 6, 41, 56, 48, 61}), defVal);
        }
        return adEnabled == 1;
    }

    /**
     * Unlike most setters here, this one writes on every call, even when the value is unchanged.
     */
    public void setAdEnabled(boolean v) {
        adEnabled = v ? 1 : 2;
        saveInt(decrypt_string.decrypt(new int[]{19339, 226, 248, 212, 251, 234, 226, 239}), adEnabled);
    }


    private volatile String packageName;

    /**
     * The default is used only on the first load. If there is no entry and the default is null,
     * the field stays null and the next call reads the store again.
     */
    public String getPackageName(String defaultValue) {
        if (packageName == null) {
            packageName = loadString(decrypt_string.decrypt(new int[]{17516, 8, 9, 26, 92, 95}), defaultValue);
        }
        return packageName;
    }

    /**
     * There is no equality or null check, so every call writes, and a null argument clears the
     * field.
     */
    public void setPackageName(String pkgName) {
        packageName = pkgName;
        saveString(decrypt_string.decrypt(new int[]{56103, 67, 66, 81, 23, 20}), pkgName);
    }


    private volatile String installId;

    /**
     * A null id passes the check, so it clears the field and writes null.
     */
    public void setInstallId(String id) {
        if (id != null && id.equals(installId)) {
            return;
        }
        installId = id;
        saveString(decrypt_string.decrypt(new int[]{58968, 51, 61, 33, 47, 55, 42, 60, 43}), id);
    }

    /**
     * The caller's default is used only until a value has been cached.
     */
    public String getInstallId(String defaultValue) {
        if (installId == null) {
            installId = loadString(decrypt_string.decrypt(new int[]{22568, 67, 77, 81, 95, 71, 90, 76, 91}), defaultValue);
        }
        return installId;
    }


    private volatile int maxRetry = -1;

    public void setMaxRetry(int val) {
        if (val == maxRetry) {
            return;
        }
        maxRetry = val;
        saveInt(decrypt_string.decrypt(new int[]{14658, 35, 37, 39, 29, 37, 48, 45, 55, 50}), maxRetry);
    }

    public int getMaxRetry() {
        if (maxRetry == -1) {
            // The default Integer.MIN_VALUE differs from the -1 sentinel. With no entry it is
            // cached and returned, so callers can tell "never set" apart from any real count.
            maxRetry = loadInt(decrypt_string.decrypt(new int[]{40030, 63, 57, 59, 1, 57, 44, 49, 43, 46}), Integer.MIN_VALUE);
        }
        return maxRetry;
    }


    /**
     * Not cached: each call builds the key by appending the caller's key to a fixed prefix and
     * reads the store again. For example, key "42" reads the entry named prefix + "42".
     */
    public String getUserScopedString(String key, String defaultValue) {
        return loadString(decrypt_string.decrypt(new int[]{41127, 196, 200, 195, 194, 248, 192, 213, 200, 210, 215, 248, 213, 206, 211, 248}) + key, defaultValue);
    }


    private volatile int cacheCount = -1;

    public void setCacheCount(int val) {
        if (val == cacheCount) {
            return;
        }
        cacheCount = val;
        saveInt(decrypt_string.decrypt(new int[]{20249, 106, 125, 114, 70, 109, 113, 124, 116, 124, 70, 106, 109, 120, 109, 108, 106}), cacheCount);
    }

    /**
     * The caller's default is applied and cached only on the first load.
     */
    public int getCacheCount(int defaultCount) {
        if (cacheCount == -1) {
            cacheCount = loadInt(decrypt_string.decrypt(new int[]{65499, 168, 191, 176, 132, 175, 179, 190, 182, 190, 132, 168, 175, 186, 175, 174, 168}), defaultCount);
        }
        return cacheCount;
    }


    private volatile String brand;

    public void setBrand(String brandVal) {
        if (brandVal != null && brandVal.equals(brand)) {
            return;
        }
        brand = brandVal;
        saveString(decrypt_string.decrypt(new int[]{30465, 100, 121, 117, 115, 96, 94, 101, 96, 117, 96}), brand);
    }

    /**
     * Uses the same load-once rule as getInstallId; a null default with no entry means the store
     * is read again next time.
     */
    public String getBrand(String defaultValue) {
        if (brand == null) {
            brand = loadString(decrypt_string.decrypt(new int[]{50354, 215, 202, 198, 192, 211, 237, 214, 211, 198, 211}), defaultValue);
        }
        return brand;
    }


    private volatile String internalData;

    /**
     * Null clears the field and writes null, as in setInstallId.
     */
    public void setInternalData(String val) {
        if (val != null && val.equals(internalData)) {
            return;
        }
        internalData = val;
        saveString(decrypt_string.decrypt(new int[]{5273, 252, 225, 237, 235, 248, 198, 240, 247, 237, 252, 235, 247, 248, 245, 198, 253, 248, 237, 248}), internalData);
    }

    public String getInternalData(String defaultValue) {
        if (internalData == null) {
            internalData = loadString(decrypt_string.decrypt(new int[]{30208, 101, 120, 116, 114, 97, 95, 105, 110, 116, 101, 114, 110, 97, 108, 95, 100, 97, 116, 97}), defaultValue);
        }
        return internalData;
    }

    /**
     * Checked with TextUtils.isEmpty rather than null, so an empty zone never counts as loaded.
     */
    private volatile String orderZone;

    /**
     * The zone is kept in memory only once it is non-empty; an empty result is looked up again on
     * every call. A missing entry, a tag other than VERSION_CODE or an empty stored zone makes it fetch
     * from AdConfigManager and rewrite the entry. Any exception returns whatever orderZone held at
     * that point.
     */
    public String getOrderZone(int version) {
        if (TextUtils.isEmpty(orderZone)) {
            try {
                // The stored entry is a JSON object holding a version tag and the zone. The empty
                // default means "no entry".
                String cached = loadString(decrypt_string.decrypt(new int[]{56648, 36, 39, 47, 59, 44, 35, 23, 62, 45, 58, 59, 33, 39, 38}), decrypt_string.decrypt(new int[]{36156}));
                if (TextUtils.isEmpty(cached)) {
                    // With no stored entry, the zone is fetched and saved, and the freshly fetched
                    // zone is returned.
                    saveOrderZone();
                    return orderZone;
                }
                JSONObject json = new JSONObject(cached);
                // optInt reads a missing tag as 0, so an entry without a tag only passes the check
                // when VERSION_CODE is also 0.
                int oldVersion = json.optInt(decrypt_string.decrypt(new int[]{64140, 252, 224, 249, 235, 229, 226, 211, 250, 233, 254, 255, 229, 227, 226}));
                // optString gives "" for a missing zone, which sends control into saveOrderZone
                // below.
                orderZone = json.optString(decrypt_string.decrypt(new int[]{40278, 58, 57, 49, 9, 32, 51, 36, 37, 63, 57, 56}));
                // the stored entry is only trusted when it was written with the same version tag
                if (oldVersion != SdkConstants.VERSION_CODE || TextUtils.isEmpty(orderZone)) {
                    saveOrderZone();
                }
            } catch (Exception ignored) {

            }
        }
        // May still be empty if the fetch gave nothing; the next call then repeats the lookup.
        return orderZone;
    }

    /**
     * The stored tag must match the VERSION_CODE that getOrderZone checks, or every load rewrites the
     * entry. orderZone is assigned before the JSON is built, so it keeps the fetched zone even
     * when building the entry fails.
     */
    private void saveOrderZone() {
        try {
            orderZone = AdConfigManager.getInstance().getOrderZone();
            JSONObject json = new JSONObject();
            json.put(decrypt_string.decrypt(new int[]{43331, 51, 47, 54, 36, 42, 45, 28, 53, 38, 49, 48, 42, 44, 45}), SdkConstants.VERSION_CODE);
            json.put(decrypt_string.decrypt(new int[]{28897, 141, 142, 134, 190, 151, 132, 147, 146, 136, 142, 143}), orderZone);
            // Written under the same entry that getOrderZone reads, so the next load finds a
            // matching tag.
            saveString(decrypt_string.decrypt(new int[]{37492, 24, 27, 19, 7, 16, 31, 43, 2, 17, 6, 7, 29, 27, 26}), json.toString());
        } catch (JSONException ignored) {

        }
    }


    private volatile String userMark;

    /**
     * Null is ignored, so this setter cannot clear the mark. An unchanged value also skips the
     * write.
     */
    public void setUserMark(String mark) {
        if (mark == null) {
            return;
        }
        if (mark.equals(userMark)) {
            return;
        }
        userMark = mark;
        saveString(decrypt_string.decrypt(new int[]{31951, 171, 170, 185, 255, 254}), userMark);
    }

    public String getUserMark(String defaultValue) {
        if (userMark == null) {
            // Cached after the first load, so the default passed on later calls is ignored.
            userMark = loadString(decrypt_string.decrypt(new int[]{50880, 164, 165, 182, 240, 241}), defaultValue);
        }
        return userMark;
    }


    private volatile String uploadKey;

    /**
     * Memory holds the plain key, but the store holds its TextCodec-encoded form. getUploadKey
     * reverses this on load, so the two must stay paired.
     */
    public void setUploadKey(String key) {
        if (key == null) {
            return;
        }
        if (key.equals(uploadKey)) {
            return;
        }
        uploadKey = key;
        String encoded = TextCodec.encode(key);
        saveString(decrypt_string.decrypt(new int[]{40657, 181, 180, 167, 225, 227}), encoded);
    }

    public String getUploadKey() {
        if (uploadKey == null) {
            // Reads with a null default, then decodes. The decoded text is cached from then on.
            uploadKey = TextCodec.decode(loadString(decrypt_string.decrypt(new int[]{51451, 159, 158, 141, 203, 201}), null));
        }
        return uploadKey;
    }


    private volatile String storeUrl;

    /**
     * Same null-ignoring, write-on-change pattern as setUserMark.
     */
    public void setStoreUrl(String val) {
        if (val == null) {
            return;
        }
        if (val.equals(storeUrl)) {
            return;
        }
        storeUrl = val;
        saveString(decrypt_string.decrypt(new int[]{23148, 8, 9, 26, 92, 88}), storeUrl);
    }

    public String getStoreUrl() {
        if (storeUrl == null) {
            // No default is given, so while no entry exists the field stays null and each call
            // reads the store again.
            storeUrl = loadString(decrypt_string.decrypt(new int[]{25212, 24, 25, 10, 76, 72}), null);
        }
        return storeUrl;
    }


    private volatile String appName;

    /**
     * Null and unchanged values are both ignored.
     */
    public void setAppName(String val) {
        if (val == null) {
            return;
        }
        if (val.equals(appName)) {
            return;
        }
        appName = val;
        saveString(decrypt_string.decrypt(new int[]{41246, 122, 123, 104, 46, 43}), appName);
    }

    public String getAppName() {
        if (appName == null) {
            appName = loadString(decrypt_string.decrypt(new int[]{56252, 216, 217, 202, 140, 137}), null);
        }
        return appName;
    }


    private volatile int optionEnabled = -1;

    /**
     * Stores any int without an equality check. Only 1 counts as enabled, so setOptionEnabled(0)
     * or setOptionEnabled(2) both make getOptionEnabled return false.
     */
    public void setOptionEnabled(int val) {
        optionEnabled = val;
        saveInt(decrypt_string.decrypt(new int[]{53998, 138, 130, 177, 157, 154, 129, 156, 143, 137, 139, 177, 135, 128, 154, 139, 156, 128, 143, 130}), val);
    }

    public boolean getOptionEnabled() {
        if (optionEnabled == -1) {
            // The default 1 means the option is on when nothing has been stored.
            optionEnabled = loadInt(decrypt_string.decrypt(new int[]{8933, 129, 137, 186, 150, 145, 138, 151, 132, 130, 128, 186, 140, 139, 145, 128, 151, 139, 132, 137}), 1);
        }
        return optionEnabled == 1;
    }


    private volatile String mediaKey;

    /**
     * Null and unchanged values are both ignored, as for the other nullable-key setters.
     */
    public void setMediaKey(String val) {
        if (val == null) {
            return;
        }
        if (val.equals(mediaKey)) {
            return;
        }
        mediaKey = val;
        saveString(decrypt_string.decrypt(new int[]{32131, 231, 230, 245, 179, 180}), mediaKey);
    }

    public String getMediaKey() {
        if (mediaKey == null) {
            mediaKey = loadString(decrypt_string.decrypt(new int[]{36048, 180, 181, 166, 224, 231}), null);
        }
        return mediaKey;
    }


    private volatile String externalId;

    /**
     * Writes only a new non-null id.
     */
    public void setExternalId(String val) {
        if (val == null) {
            return;
        }
        if (val.equals(externalId)) {
            return;
        }
        externalId = val;
        saveString(decrypt_string.decrypt(new int[]{52669, 217, 216, 203, 141, 133}), externalId);
    }

    public String getExternalId() {
        if (externalId == null) {
            externalId = loadString(decrypt_string.decrypt(new int[]{46144, 36, 37, 54, 112, 120}), null);
        }
        return externalId;
    }


    private volatile String qualifier;

    /**
     * Same guard as setExternalId.
     */
    public void setQualifier(String val) {
        if (val == null) {
            return;
        }
        if (val.equals(qualifier)) {
            return;
        }
        qualifier = val;
        saveString(decrypt_string.decrypt(new int[]{35709, 25, 24, 11, 76, 74}), qualifier);
    }

    public String getQualifier() {
        if (qualifier == null) {
            qualifier = loadString(decrypt_string.decrypt(new int[]{22045, 121, 120, 107, 44, 42}), null);
        }
        return qualifier;
    }


    private volatile String uuid;

    /**
     * A null argument is ignored, and a repeated value skips the write.
     */
    public void setUuid(String val) {
        if (val == null) {
            return;
        }
        if (val.equals(uuid)) {
            return;
        }
        uuid = val;
        saveString(decrypt_string.decrypt(new int[]{15345, 149, 148, 135, 192, 201}), uuid);
    }

    public String getUuid() {
        if (uuid == null) {
            uuid = loadString(decrypt_string.decrypt(new int[]{937, 205, 204, 223, 152, 145}), null);
        }
        return uuid;
    }


    private volatile String keyDigest;

    /**
     * Same guard as setUuid.
     */
    public void setKeyDigest(String val) {
        if (val == null) {
            return;
        }
        if (val.equals(keyDigest)) {
            return;
        }
        keyDigest = val;
        saveString(decrypt_string.decrypt(new int[]{42792, 76, 77, 94, 24, 17}), keyDigest);
    }

    public String getKeyDigest() {
        if (keyDigest == null) {
            keyDigest = loadString(decrypt_string.decrypt(new int[]{53383, 227, 226, 241, 183, 190}), null);
        }
        return keyDigest;
    }


    private volatile String scriptUrl;

    /**
     * Same guard as setKeyDigest.
     */
    public void setScriptUrl(String val) {
        if (val == null) {
            return;
        }
        if (val.equals(scriptUrl)) {
            return;
        }
        scriptUrl = val;
        saveString(decrypt_string.decrypt(new int[]{152, 252, 253, 238, 169, 168}), scriptUrl);
    }

    public String getScriptUrl() {
        if (scriptUrl == null) {
            scriptUrl = loadString(decrypt_string.decrypt(new int[]{10011, 127, 126, 109, 42, 43}), null);
        }
        return scriptUrl;
    }


    private volatile String appKey;

    /**
     * Same guard as setScriptUrl.
     */
    public void setAppKey(String val) {
        if (val == null) {
            return;
        }
        if (val.equals(appKey)) {
            return;
        }
        appKey = val;
        saveString(decrypt_string.decrypt(new int[]{61036, 8, 9, 26, 93, 93}), appKey);
    }

    public String getAppKey() {
        if (appKey == null) {
            appKey = loadString(decrypt_string.decrypt(new int[]{25048, 188, 189, 174, 233, 233}), null);
        }
        return appKey;
    }


    private volatile JSONArray splashConfigs;

    /**
     * Arrays are compared by their JSON text, so a different array with the same content skips the
     * write. The array is stored as that text.
     */
    public void setSplashConfigs(JSONArray val) {
        if (val == null) {
            return;
        }
        String last = splashConfigs == null ? null : splashConfigs.toString();
        if (val.toString().equals(last)) {
            return;
        }
        splashConfigs = val;
        String str = val.toString();
        saveString(decrypt_string.decrypt(new int[]{10010, 126, 127, 108, 43, 40}), str);
    }

    /**
     * Parses the stored text once and caches the array.
     */
    public JSONArray getSplashConfigs() {
        if (splashConfigs == null) {
            String str = loadString(decrypt_string.decrypt(new int[]{35303, 131, 130, 145, 214, 213}), null);
            if (str != null) {
                try {
                    splashConfigs = new JSONArray(str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return splashConfigs;
    }


    private volatile String ipv4Record;

    public void setIpv4Record(String val) {
        if (val == null) {
            return;
        }
        if (val.equals(ipv4Record)) {
            return;
        }
        ipv4Record = val;
        // This uses cacheString, not saveString, so the entry is wrapped with its write time in
        // the form getCachedString expects.
        cacheString(decrypt_string.decrypt(new int[]{22413, 233, 232, 251, 188, 190}), ipv4Record);
    }

    public String getIpv4Record() {
        if (ipv4Record == null) {
            ipv4Record = loadString(decrypt_string.decrypt(new int[]{27872, 132, 133, 150, 209, 211}), null);
        }
        return ipv4Record;
    }


    private volatile String ipv6Record;

    public void setIpv6Record(String val) {
        if (val == null) {
            return;
        }
        if (val.equals(ipv6Record)) {
            return;
        }
        ipv6Record = val;
        // Same storage path as setIpv4Record: wrapped with the write time, and nothing is written
        // for an empty string.
        cacheString(decrypt_string.decrypt(new int[]{37213, 57, 56, 43, 108, 104}), ipv6Record);
    }

    public String getIpv6Record() {
        if (ipv6Record == null) {
            ipv6Record = loadString(decrypt_string.decrypt(new int[]{58313, 173, 172, 191, 248, 252}), null);
        }
        return ipv6Record;
    }


    public int getLastVersion() {
        // Not cached: each call reads the store and returns -1 when there is no entry.
        return loadInt(decrypt_string.decrypt(new int[]{32672, 211, 208, 255, 196, 197, 214, 201, 195, 197, 255, 193, 208, 208, 255, 196, 201, 210, 197, 195, 212, 201, 207, 206}), -1);
    }

    public void setLastVersion(int val) {
        // Writes on every call, with no equality check and no field.
        saveInt(decrypt_string.decrypt(new int[]{60439, 100, 103, 72, 115, 114, 97, 126, 116, 114, 72, 118, 103, 103, 72, 115, 126, 101, 114, 116, 99, 126, 120, 121}), val);
    }


    private volatile int connectTimeout = -1;

    public int getConnectTimeout() {
        if (connectTimeout == -1) {
            // Falls back to 40001 when no entry exists.
            connectTimeout = loadInt(decrypt_string.decrypt(new int[]{36556, 175, 181, 188, 164, 169, 190, 147, 186, 169, 190, 191, 165, 163, 162}), 40001);
        }
        return connectTimeout;
    }

    public void setConnectTimeout(int val) {
        if (connectTimeout == val) {
            return;
        }
        connectTimeout = val;
        saveInt(decrypt_string.decrypt(new int[]{26215, 4, 30, 23, 15, 2, 21, 56, 17, 2, 21, 20, 14, 8, 9}), val);
    }


    /**
     * Only zones 3 and 4 are checked against AdSettings. For example, zone 3 returns
     * isWithinLimit(3), while zone 5 or any other value returns false.
     */
    public boolean isSupportedZone(int zone) {
        switch (zone) {
            case 3:
            case 4:
                return AdSettings.getInstance().isWithinLimit(zone);
        }
        return false;
    }


    private volatile String queryParams;

    public String getQueryParams() {
        if (queryParams == null) {
            // Loaded once with a fixed default, like the other text settings.
            queryParams = loadString(decrypt_string.decrypt(new int[]{50363, 223, 222, 205, 138, 141}), decrypt_string.decrypt(new int[]{43216}));
        }
        return queryParams;
    }

    public void setQueryParams(String val) {
        if (val != null && val.equals(queryParams)) {
            return;
        }
        queryParams = val;
        saveString(decrypt_string.decrypt(new int[]{2572, 104, 105, 122, 61, 58}), queryParams);
    }


    public boolean isFeatureEnabled() {
        // Not cached: each call reads the store, and the default is false.
        return loadBoolean(decrypt_string.decrypt(new int[]{24845, 100, 126, 82, 126, 125, 97, 82, 110, 108, 110, 101, 104, 82, 127, 104, 96, 98, 123, 104, 82, 110, 101, 108, 99, 106, 104}), false);
    }

    public void setFeatureEnabled(boolean z) {
        saveBoolean(decrypt_string.decrypt(new int[]{2742, 223, 197, 233, 197, 198, 218, 233, 213, 215, 213, 222, 211, 233, 196, 211, 219, 217, 192, 211, 233, 213, 222, 215, 216, 209, 211}), z);
    }


    private volatile int limitCount = -1;

    public void setLimitCount(int val) {
        if (limitCount == val) {
            return;
        }
        limitCount = val;
        saveInt(decrypt_string.decrypt(new int[]{65212, 207, 204, 208, 227, 223, 221, 223, 212, 217, 227, 223, 211, 210, 218}), limitCount);
    }

    public int getLimitCount() {
        if (limitCount == -1) {
            // Falls back to 0 when no entry exists.
            limitCount = loadInt(decrypt_string.decrypt(new int[]{43280, 99, 96, 124, 79, 115, 113, 115, 120, 117, 79, 115, 127, 126, 118}), 0);
        }
        return limitCount;
    }


    /** Remote-config switches (2: ConfigLoader loads in the background instead of on the caller's thread). */
    public int getConfigLoaderFlags() {
        return loadInt("nj_size", 0);
    }

    /** Bits that limit the splash load stages (8: a slot with a bid ad skips the local loader on its first request). */
    public int getSplashStageFlags() {
        return loadInt("oj_limit", 0);
    }

    /** Splash switches (0x2: the card's showing flag is kept in memory, not in the store). */
    public int getSplashFlags() {
        return loadInt("splash_flags", 0);
    }

    private volatile int soTimeout = -1;

    public void setSoTimeout(int val) {
        if (soTimeout == val) {
            return;
        }
        soTimeout = val;
        saveInt(decrypt_string.decrypt(new int[]{59579, 200, 203, 215, 228, 207, 211, 201, 222, 218, 223, 228, 216, 212, 213, 221}), soTimeout);
    }

    public int getSoTimeout() {
        if (soTimeout == -1) {
            // Falls back to 0 when no entry exists.
            soTimeout = loadInt(decrypt_string.decrypt(new int[]{57255, 212, 215, 203, 248, 211, 207, 213, 194, 198, 195, 248, 196, 200, 201, 193}), 0);
        }
        return soTimeout;
    }


    private volatile int poolSize = -1;

    public void setPoolSize(int val) {
        if (poolSize == val) {
            return;
        }
        poolSize = val;
        saveInt(decrypt_string.decrypt(new int[]{48625, 130, 129, 157, 174, 146, 158, 156, 156, 174, 146, 158, 159, 151}), poolSize);
    }

    public int getPoolSize() {
        if (poolSize == -1) {
            // Falls back to 0 when no entry exists.
            poolSize = loadInt(decrypt_string.decrypt(new int[]{52445, 174, 173, 177, 130, 190, 178, 176, 176, 130, 190, 178, 179, 187}), 0);
        }
        return poolSize;
    }


    private volatile int delay = -1;

    public void setDelay(int val) {
        if (delay == val) {
            return;
        }
        delay = val;
        saveInt(decrypt_string.decrypt(new int[]{41363, 224, 227, 255, 204, 240, 242, 240, 251, 246, 204, 246, 235, 227, 250, 225, 246, 247}), delay);
    }

    /**
     * The value is stored and cached as an int and only widened to long on return, so the setter
     * cannot hold anything beyond int range.
     */
    public long getDelay() {
        if (delay == -1) {
            delay = loadInt(decrypt_string.decrypt(new int[]{35959, 4, 7, 27, 40, 20, 22, 20, 31, 18, 40, 18, 15, 7, 30, 5, 18, 19}), 0);
        }
        return delay;
    }


    /**
     * Reads the public userAgent field declared below. A value assigned to that field directly is
     * returned here without ever being saved.
     */
    public String getUserAgent() {
        if (userAgent == null) {
            userAgent = loadString(decrypt_string.decrypt(new int[]{46798, 170, 188, 161, 190, 145, 173, 175, 173, 166, 171, 145, 172, 162, 175, 173, 165, 145, 173, 161, 160, 168}), decrypt_string.decrypt(new int[]{29768}));
        }
        return userAgent;
    }

    public void setUserAgent(String val) {
        if (val != null && val.equals(userAgent)) {
            return;
        }
        userAgent = val;
        saveString(decrypt_string.decrypt(new int[]{40085, 241, 231, 250, 229, 202, 246, 244, 246, 253, 240, 202, 247, 249, 244, 246, 254, 202, 246, 250, 251, 243}), userAgent);
    }


    /**
     * Unlike the other ints, 0 is the sentinel here, and the getter reloads for any value of zero
     * or below.
     */
    private volatile int sampleRate = 0;

    public void setSampleRate(int val) {
        if (sampleRate == val) {
            return;
        }
        sampleRate = val;
        saveInt(decrypt_string.decrypt(new int[]{3323, 136, 139, 151, 154, 136, 147, 164, 137, 158, 149, 159, 158, 137, 164, 143, 146, 150, 158, 148, 142, 143, 164, 153, 154, 152, 144, 142, 139}), sampleRate);
    }

    public int getSampleRate() {
        if (sampleRate <= 0) {
            // The default is 100. If 0 or a negative value is stored, the getter caches it but
            // reads the store again on every call, because that value still fails the check above.
            sampleRate = loadInt(decrypt_string.decrypt(new int[]{47890, 97, 98, 126, 115, 97, 122, 77, 96, 119, 124, 118, 119, 96, 77, 102, 123, 127, 119, 125, 103, 102, 77, 112, 115, 113, 121, 103, 98}), 100);
        }
        return sampleRate;
    }


    private volatile int flagEnabled = -1;

    /**
     * Same 1/2 encoding as getAdEnabled. The default applies only to the first load.
     */
    public boolean getFlagEnabled(boolean defaultEnabled) {
        if (flagEnabled == -1) {
            int defVal = defaultEnabled ? 1 : 2;
            flagEnabled = loadInt(decrypt_string.decrypt(new int[]{13952, 233, 243, 223, 245, 243, 229, 223, 237, 229, 228, 233, 225, 244, 233, 239, 238}), defVal);
        }
        return flagEnabled == 1;
    }

    /**
     * Unlike setAdEnabled, this writes only when the encoded value changes.
     */
    public void setFlagEnabled(boolean v) {
        int val = v ? 1 : 2;
        if (flagEnabled != val) {
            flagEnabled = val;
            saveInt(decrypt_string.decrypt(new int[]{16864, 137, 147, 191, 149, 147, 133, 191, 141, 133, 132, 137, 129, 148, 137, 143, 142}), flagEnabled);
        }
    }

    /**
     * Reads the count from the given JSON under the same key used for storage. A missing key gives
     * 0, which replaces any cached count. While the field is still -1 (not loaded), any value read
     * here counts as a change and is written.
     */
    public void loadRetryCount(JSONObject obj) {
        if (obj == null) {
            return;
        }
        String key = decrypt_string.decrypt(new int[]{42377, 250, 249, 229, 232, 250, 225, 214, 249, 230, 229, 224, 234, 240});
        int val = obj.optInt(key, 0);
        if (retryCount == val) {
            return;
        }
        retryCount = val;
        saveInt(key, retryCount);
    }

    /**
     * Shared by loadRetryCount and getRetryCount, with -1 meaning "not loaded".
     */
    private volatile int retryCount = -1;


    public int getRetryCount() {
        if (retryCount == -1) {
            // Falls back to 0 when no entry exists.
            retryCount = loadInt(decrypt_string.decrypt(new int[]{8222, 109, 110, 114, 127, 109, 118, 65, 110, 113, 114, 119, 125, 103}), 0);
        }
        return retryCount;
    }


    private volatile int threshold = -1;

    /**
     * Writes only when the value changes.
     */
    public void setThreshold(int val) {
        if (threshold == val) {
            return;
        }
        threshold = val;
        saveInt(decrypt_string.decrypt(new int[]{53695, 219, 218, 201, 224, 211, 218, 201, 218, 211}), threshold);
    }

    private volatile String netStatCounts;

    public String getNetStatCounts() {
        if (netStatCounts == null) {
            // Loaded once with a fixed default, like getExtraParam.
            netStatCounts = loadString(decrypt_string.decrypt(new int[]{43924, 250, 241, 224, 203, 229, 224, 237}), decrypt_string.decrypt(new int[]{35997}));
        }
        return netStatCounts;
    }

    public void setNetStatCounts(String val) {
        if (val != null && val.equals(netStatCounts)) {
            return;
        }
        netStatCounts = val;
        saveString(decrypt_string.decrypt(new int[]{56971, 229, 238, 255, 212, 250, 255, 242}), netStatCounts);
    }


    private volatile String extraConfig;

    public String getExtraConfig() {
        if (extraConfig == null) {
            // Same load-once pattern as getNetStatCounts.
            extraConfig = loadString(decrypt_string.decrypt(new int[]{64490, 153, 154, 134, 181, 153, 158, 152, 139, 158, 143, 141, 147}), decrypt_string.decrypt(new int[]{9282}));
        }
        return extraConfig;
    }

    public void setExtraConfig(String val) {
        if (val != null && val.equals(extraConfig)) {
            return;
        }
        extraConfig = val;
        saveString(decrypt_string.decrypt(new int[]{20608, 243, 240, 236, 223, 243, 244, 242, 225, 244, 229, 231, 249}), extraConfig);
    }


    /**
     * Public, so code can assign it directly and skip both the equality check and the save in
     * setUserAgent.
     */
    public String userAgent;


    /**
     * The backend is chosen on each call. When AdSettings.isEnabled() is false, the value goes to
     * the preferences file with apply(), which updates memory at once and writes to disk later.
     * Otherwise it goes to ContentStore under a fixed store name. Values written through one
     * backend are not visible through the other, and any Throwable drops the write silently.
     */
    public void saveBoolean(String key, boolean value) {
        try {
            if (!AdSettings.getInstance().isEnabled()) {
                SharedPreferences.Editor settings = getPreferences().edit();
                settings.putBoolean(key, value);
                settings.apply();
            } else {
                ContentStore.putBoolean(decrypt_string.decrypt(new int[]{60204, 95, 92, 115, 73, 84, 73, 79, 115, 75, 73, 88, 77, 72, 115, 79, 67, 66, 74, 69, 75}), key, Boolean.valueOf(value));
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Any Throwable gives back the default. SharedPreferences throws ClassCastException when the
     * key holds a different type, and that case also ends here.
     */
    public boolean loadBoolean(String key, boolean defaultValue) {
        try {
            if (!AdSettings.getInstance().isEnabled()) {
                return getPreferences().getBoolean(key, defaultValue);
            }
            return ContentStore.getBoolean(decrypt_string.decrypt(new int[]{46329, 138, 137, 166, 156, 129, 156, 154, 166, 158, 156, 141, 152, 157, 166, 154, 150, 151, 159, 144, 158}), key, defaultValue);
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    /**
     * Same backend choice and silent failure as saveBoolean.
     */
    public void saveLong(String key, long value) {
        try {
            if (!AdSettings.getInstance().isEnabled()) {
                SharedPreferences.Editor settings = getPreferences().edit();
                settings.putLong(key, value);
                settings.apply();
            } else {
                ContentStore.putLong(decrypt_string.decrypt(new int[]{31846, 21, 22, 57, 3, 30, 3, 5, 57, 1, 3, 18, 7, 2, 57, 5, 9, 8, 0, 15, 1}), key, Long.valueOf(value));
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Same backend choice as loadBoolean; failures return the default.
     */
    public long loadLong(String key, long defaultValue) {
        try {
            if (!AdSettings.getInstance().isEnabled()) {
                return getPreferences().getLong(key, defaultValue);
            }
            return ContentStore.getLong(decrypt_string.decrypt(new int[]{35627, 88, 91, 116, 78, 83, 78, 72, 116, 76, 78, 95, 74, 79, 116, 72, 68, 69, 77, 66, 76}), key, defaultValue);
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    /**
     * Same backend choice and silent failure as saveBoolean.
     */
    public void saveFloat(String key, float value) {
        try {
            if (!AdSettings.getInstance().isEnabled()) {
                SharedPreferences.Editor settings = getPreferences().edit();
                settings.putFloat(key, value);
                settings.apply();
            } else {
                ContentStore.putFloat(decrypt_string.decrypt(new int[]{50262, 37, 38, 9, 51, 46, 51, 53, 9, 49, 51, 34, 55, 50, 9, 53, 57, 56, 48, 63, 49}), key, Float.valueOf(value));
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Failures, including a type mismatch in the preferences, return the default.
     */
    public float loadFloat(String key, float defaultValue) {
        try {
            if (!AdSettings.getInstance().isEnabled()) {
                return getPreferences().getFloat(key, defaultValue);
            }
            return ContentStore.getFloat(decrypt_string.decrypt(new int[]{49639, 148, 151, 184, 130, 159, 130, 132, 184, 128, 130, 147, 134, 131, 184, 132, 136, 137, 129, 142, 128}), key, defaultValue);
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    /**
     * Every int setter in this class writes through here.
     */
    public void saveInt(String key, int value) {
        try {
            if (!AdSettings.getInstance().isEnabled()) {
                SharedPreferences.Editor settings = getPreferences().edit();
                settings.putInt(key, value);
                settings.apply();
            } else {
                ContentStore.putInt(decrypt_string.decrypt(new int[]{36417, 50, 49, 30, 36, 57, 36, 34, 30, 38, 36, 53, 32, 37, 30, 34, 46, 47, 39, 40, 38}), key, Integer.valueOf(value));
            }
        } catch (Throwable t) {
        }
    }

    /**
     * A stored value of the wrong type makes this return the default rather than throw.
     */
    public int loadInt(String key, int defaultValue) {
        try {
            if (!AdSettings.getInstance().isEnabled()) {
                return getPreferences().getInt(key, defaultValue);
            }
            return ContentStore.getInt(decrypt_string.decrypt(new int[]{23575, 100, 103, 72, 114, 111, 114, 116, 72, 112, 114, 99, 118, 115, 72, 116, 120, 121, 113, 126, 112}), key, defaultValue);
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    /**
     * With SharedPreferences, a null value removes the key, which is why nulls from the string
     * setters make later loads fall back to their defaults.
     */
    public void saveString(String key, String value) {
        try {
            if (!AdSettings.getInstance().isEnabled()) {
                SharedPreferences.Editor settings = getPreferences().edit();
                settings.putString(key, value);
                settings.apply();
            } else {
                ContentStore.putString(decrypt_string.decrypt(new int[]{24599, 100, 103, 72, 114, 111, 114, 116, 72, 112, 114, 99, 118, 115, 72, 116, 120, 121, 113, 126, 112}), key, value);
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Every string getter reads through here, so the same backend choice applies to all of them.
     */
    public String loadString(String key, String defaultValue) {
        try {
            if (!AdSettings.getInstance().isEnabled()) {
                return getPreferences().getString(key, defaultValue);
            }
            return ContentStore.getString(decrypt_string.decrypt(new int[]{31269, 86, 85, 122, 64, 93, 64, 70, 122, 66, 64, 81, 68, 65, 122, 70, 74, 75, 67, 76, 66}), key, defaultValue);
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    /**
     * Returns the value saved by cacheString only if it is no older than period. A blank key, a
     * missing entry or any parse error gives null.
     */
    public String getCachedString(String key, long period) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            // The empty default makes a missing entry return null below.
            String json = loadString(key, decrypt_string.decrypt(new int[]{35144}));
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            JSONObject root = new JSONObject(json);
            // getLong throws when the time field is missing, and that exception is caught to
            // return null.
            long time = root.getLong(decrypt_string.decrypt(new int[]{10165, 193, 220, 216, 208}));
            // Only an age strictly greater than period expires the entry. For example, with a
            // write time of 1000 and a current time of 6000, period 5000 returns the value but
            // period 4999 returns null. A clock set backwards gives a negative age, and the value
            // is still returned.
            if (System.currentTimeMillis() - time > period) {
                return null;
            }
            json = root.getString(decrypt_string.decrypt(new int[]{6359, 161, 182, 187, 162, 178}));
            return json;
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * An empty key or value writes nothing and leaves any earlier entry in place. Otherwise the
     * value is wrapped in JSON together with the current time in milliseconds.
     */
    public void cacheString(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        try {
            JSONObject root = new JSONObject();
            root.put(decrypt_string.decrypt(new int[]{60771, 21, 2, 15, 22, 6}), value);
            root.put(decrypt_string.decrypt(new int[]{38351, 187, 166, 162, 170}), System.currentTimeMillis());
            // Goes through saveString, so the same backend choice applies and a failed save is
            // silent.
            saveString(key, root.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears only the preferences file. ContentStore entries and the cached fields are not
     * touched, so getters that already hold a value keep returning it.
     */
    public void clearAll() {
        try {
            SharedPreferences.Editor settings = getPreferences().edit();
            settings.clear();
            settings.apply();
        } catch (Throwable t) {
        }
    }

}
