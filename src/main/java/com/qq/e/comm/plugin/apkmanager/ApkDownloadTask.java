/*
 * Holds one APK download job: identity fields fixed at construction, a mutable status, code and
 * flag bits, and an extras Bundle that carries keyed values such as the ad JSON and logged events.
 * An instance can come from an AdData, from a bare posId, from a Bundle through fromBundle, or
 * from a Parcel through CREATOR, and each of these paths ends in the sixteen-argument constructor.
 * toBundle and writeToParcel flatten it again, so a value that must survive a round trip has to be
 * a field they write or an entry in extras. The ad JSON is kept in three places (jsonText, the
 * parsed extraJson and a string in extras), and downloadInfo is rebuilt from them.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdBuilder;
import com.qq.e.comm.plugin.ad.AdDetail;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * apk下载task
 */

public final class ApkDownloadTask implements Parcelable {

    /**
     * Android uses this to rebuild a task from a Parcel written by writeToParcel, and newArray to
     * size typed arrays.
     */
    public static final Creator<ApkDownloadTask> CREATOR = new Creator<ApkDownloadTask>() {
        @Override
        public ApkDownloadTask createFromParcel(Parcel parcel) {
            return new ApkDownloadTask(parcel);
        }

        @Override
        public ApkDownloadTask[] newArray(int size) {
            return new ApkDownloadTask[size];
        }
    };
    private final String extra;
    private final String posId;
    private final String channel;
    /**
     * Never null once constructed, since a null argument is replaced by an empty Bundle; every
     * putX/getX helper and the JSON, log and save-path values live here, and it is carried whole
     * through both toBundle and writeToParcel.
     */
    private final Bundle extras;
    private final String savePath;
    private final String title;
    private final String apkMd5;
    private final String appId;
    private final long createTime;
    private final String reportUrl;
    private final int type;
    private int status;
    private int code;
    /**
     * A bit set: addFlag ORs bits in, setFlags replaces the whole value, and hasFlag tests only
     * the lowest bit.
     */
    private int flags = 0;
    private int versionCode;
    private boolean finished;
    private String packageName;
    private String downloadUrl;
    private String appName;
    /**
     * Not written by writeToParcel or toBundle, so a restored task has no icon until setIcon is
     * called again.
     */
    private transient Bitmap icon;
    /**
     * Rebuilt from the JSON by setJsonText, or taken directly from updateFromInfo; it is not
     * serialized, so a restored task gets it back through the JSON kept in extras.
     */
    private AdData downloadInfo;
    private String jsonText;
    private JSONObject extraJson;

    /**
     * Reads every field by its key; a missing string key yields null and a missing int or long
     * yields 0, and a missing nested bundle becomes an empty one in the main constructor.
     */
    private ApkDownloadTask(Bundle bundle) {
        this(bundle.getString(decrypt_string.decrypt(new int[]{24060, 157, 152, 181, 152})),
                bundle.getInt(decrypt_string.decrypt(new int[]{51404, 173, 168, 152, 181, 188, 169})),
                bundle.getString(decrypt_string.decrypt(new int[]{61401, 169, 182, 170, 144, 189})),
                bundle.getString(decrypt_string.decrypt(new int[]{15830, 162, 164, 183, 181, 179, 159, 178})),
                bundle.getString(decrypt_string.decrypt(new int[]{63684, 176, 165, 182, 163, 161, 176, 141, 160})),
                bundle.getString(decrypt_string.decrypt(new int[]{45028, 135, 136, 141, 135, 143, 173, 128})),
                bundle.getString(decrypt_string.decrypt(new int[]{47919, 70, 76, 64, 65, 122, 93, 67})),
                bundle.getString(decrypt_string.decrypt(new int[]{64364, 24, 13, 30, 11, 9, 24, 57, 30, 0})),
                bundle.getString(decrypt_string.decrypt(new int[]{31782, 82, 71, 84, 65, 67, 82, 103, 86, 86, 104, 71, 75, 67})),
                bundle.getString(decrypt_string.decrypt(new int[]{57573, 145, 132, 151, 130, 128, 145, 181, 142, 130, 171, 132, 136, 128})),
                bundle.getBundle(decrypt_string.decrypt(new int[]{50428, 140, 142, 147, 140, 153, 142, 136, 133})),
                bundle.getInt(decrypt_string.decrypt(new int[]{41412, 167, 182, 161, 165, 176, 161, 138, 161, 176, 144, 189, 180, 161})),
                bundle.getLong(decrypt_string.decrypt(new int[]{34712, 251, 234, 253, 249, 236, 253, 204, 241, 245, 253})),
                bundle.getInt(decrypt_string.decrypt(new int[]{54021, 118, 113, 100, 113, 112, 118})),
                bundle.getString(decrypt_string.decrypt(new int[]{27828, 192, 221, 192, 216, 209})),
                bundle.getString(decrypt_string.decrypt(new int[]{35382, 82, 83, 69, 85})));
        // code and flags are not main-constructor parameters, so they are applied after the
        // delegated call.
        setCode(bundle.getInt(decrypt_string.decrypt(new int[]{2531, 151, 130, 144, 136, 170, 135})));
        setFlags(bundle.getInt(decrypt_string.decrypt(new int[]{60670, 152, 146, 159, 153})));
    }

    private ApkDownloadTask(Parcel parcel) {
        // The read order must match writeToParcel exactly (package name, version code, four
        // strings, then title through posId, the bundle, type, createTime, status, savePath,
        // reportUrl); Parcel values carry no names, so reordering either side shifts every later
        // field.
        this(parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readBundle(), parcel.readInt(), parcel.readLong(), parcel.readInt(), parcel.readString(), parcel.readString());
        // Read last because writeToParcel writes code and flags after all constructor arguments.
        setCode(parcel.readInt());
        setFlags(parcel.readInt());
    }

    public ApkDownloadTask(AdData downloadInfo, String title, String apkMd5, String channel,
                           String extra, String posId, int type) {
        // Arguments map by position: getBrandLabel to packageName, the plugin value to
        // versionCode, getAdBody to downloadUrl, getDisplayId to appName, getDownloadUrl to appId,
        // getCategoryName to savePath and getAppName to reportUrl; type and status start at the
        // given type and 0, and createTime is the current time.
        this(downloadInfo.getBrandLabel(), downloadInfo.getPlugin().getValue(), downloadInfo.getAdBody(), downloadInfo.getDisplayId(), downloadInfo.getDownloadUrl(), title, apkMd5, channel, extra, posId, new Bundle(), type, System.currentTimeMillis(), 0, downloadInfo.getCategoryName(), downloadInfo.getAppName());
        // Overwrites the four mutable identity fields with the same values and stores the ad JSON
        // and load time in extras.
        updateFromInfo(downloadInfo);
    }

    public ApkDownloadTask(String posId) {
        // Only posId and createTime are set; all other strings are null, numbers are 0 and extras
        // starts empty.
        this(null, 0, null, null, null, null, null, null, null, posId, null, 0, System.currentTimeMillis(), 0, null, null);
    }

    public ApkDownloadTask(String posId, AdData adInfo) {
        this(posId);
        updateFromInfo(adInfo);
    }

    /**
     * Every other constructor delegates here, and each one afterwards writes the same three
     * default extras entries; because these run after extras is assigned, they replace any
     * same-keyed values that came in a restored bundle.
     */
    public ApkDownloadTask(String packageName, int versionCode, String downloadUrl, String appName, String appId, String title, String apkMd5, String channel, String extra, String posId, Bundle extras, int type, long createTime, int status, String savePath, String reportUrl) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.downloadUrl = downloadUrl;
        this.appName = appName;
        this.channel = channel;
        this.extra = extra;
        this.apkMd5 = apkMd5;
        this.savePath = savePath;
        this.reportUrl = reportUrl;
        this.title = title;
        this.appId = appId;
        // The put/get helpers dereference extras without checks, so this substitution is what
        // keeps them from failing on a null bundle.
        this.extras = extras == null ? new Bundle() : extras;
        this.type = type;
        this.createTime = createTime;
        this.status = status;
        this.posId = posId;
        this.putInt(decrypt_string.decrypt(new int[]{34976, 206, 207, 212, 201, 198, 217, 233, 196}), 0);
        // Uses getPosId, so posId must be assigned before this line; a null posId is appended as
        // text, so this value is never empty.
        this.putString(decrypt_string.decrypt(new int[]{38743, 57, 56, 35, 62, 49, 46, 3, 54, 48}), decrypt_string.decrypt(new int[]{16508, 59, 56, 40, 35, 56, 51, 43, 50, 48, 51, 61, 56, 35, 50, 51, 40, 53, 58, 37, 35, 40, 61, 59, 35}) + getPosId());
        this.putBoolean(decrypt_string.decrypt(new int[]{4868, 101, 113, 112, 107, 77, 106, 119, 112, 101, 104, 104}), true);
        // Restores the JSON from extras when it was carried in a bundle or parcel; for a new task
        // the key is absent and setJsonText still builds downloadInfo from the bare fields.
        setJsonText(this.extras.getString(decrypt_string.decrypt(new int[]{52259, 70, 91, 87, 81, 66})));
    }

    /**
     * Returns null for a null bundle instead of throwing, so callers must check the result.
     */
    static ApkDownloadTask fromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        return new ApkDownloadTask(bundle);
    }

    /**
     * A null adInfo leaves the task unchanged; otherwise packageName, downloadUrl, appName,
     * versionCode, downloadInfo, extraJson and jsonText are all replaced, and the method returns
     * this so calls can be chained.
     */
    public ApkDownloadTask updateFromInfo(AdData adInfo) {
        if (adInfo == null) {
            return this;
        }
        this.packageName = adInfo.getBrandLabel();
        this.downloadUrl = adInfo.getAdBody();
        this.appName = adInfo.getDisplayId();
        this.versionCode = adInfo.getPlugin().getValue();
        // The load time goes into extras only when the ad has an extra loader; otherwise any
        // earlier value stays.
        AdDetail detail = adInfo.getExtraLoader();
        if (detail != null) {
            long loadTime = detail.getLoadTime();
            this.putLong(decrypt_string.decrypt(new int[]{12522, 154, 129, 141, 181, 153, 131, 144, 143}), loadTime);
        }
        this.downloadInfo = adInfo;
        jsonText = (extraJson = AdBuilder.toJson(adInfo)).toString();
        this.putString(decrypt_string.decrypt(new int[]{54333, 88, 69, 73, 79, 92}), jsonText);
        return this;
    }

    public String getPackageName() {
        return packageName;
    }

    public void addFlag(int flag) {
        flags |= flag;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void putInt(String key, int value) {
        extras.putInt(key, value);
    }

    public void putLong(String key, long value) {
        extras.putLong(key, value);
    }

    public void putString(String key, String value) {
        // Empty or null keys and values are silently dropped, so calling this with an empty value
        // never clears an earlier entry.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        extras.putString(key, value);
    }

    /**
     * 封装通用 json
     *
     * @param event 事件名
     * @param msg   事件描述
     */
    public void logJsonEvent(String event, JSONObject msg, boolean success) {
        // The three keys are fixed, so each call replaces the previous logged event in extras
        // rather than adding to it.
        JSONObject object = new JSONObject();
        String event1 = decrypt_string.decrypt(new int[]{42050, 33, 55, 49, 54, 45, 47, 43, 56, 39, 38, 29, 43, 44, 52, 45, 41, 39, 29, 55, 48, 46});
        String msg1 = decrypt_string.decrypt(new int[]{24418, 16, 7, 18, 13, 16, 22, 55, 16, 14});
        String success1 = decrypt_string.decrypt(new int[]{32367, 14, 26, 27, 0, 38, 1, 28, 27, 14, 3, 3});
        // A JSONException is swallowed, so the stored object may hold only the entries written
        // before the failure.
        try {
            object.put(event1, event);
            object.put(msg1, msg);
            object.put(success1, success);
        } catch (JSONException e) {
            // ignore
        }
        this.putString(decrypt_string.decrypt(new int[]{21033, 69, 72, 92, 71, 74, 65, 121, 72, 91, 72, 68}), object.toString());
    }

    public void putBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
    }

    /**
     * A null result is ignored; otherwise its text replaces the earlier stored result under one
     * fixed key.
     */
    public void logResult(JSONObject result) {
        if (result != null) {
            String key = decrypt_string.decrypt(new int[]{19934, 178, 191, 171, 176, 189, 182, 142, 191, 172, 191, 179});
            this.putString(key, result.toString());
        }
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean getBoolean(String key) {
        // Bundle lookups return false, 0 or null when the key is absent, so callers cannot tell a
        // missing entry from a stored default.
        return extras.getBoolean(key);
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getInt(String key) {
        return extras.getInt(key);
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public long getLong(String key) {
        return extras.getLong(key);
    }

    public String getTitle() {
        return title;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public String getString(String key) {
        return extras.getString(key);
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * No file descriptors are written to the parcel, so 0 is the required value.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * An empty argument leaves jsonText and extraJson as they were, but downloadInfo is still
     * rebuilt from the current fields and whatever extraJson holds (possibly null).
     */
    public void setJsonText(String jsonText) {
        if (!TextUtils.isEmpty(jsonText)) {
            this.jsonText = jsonText;
            String key = decrypt_string.decrypt(new int[]{13983, 250, 231, 235, 237, 254});
            this.putString(key, jsonText);
            JsonWrapper wrapper = new JsonWrapper(jsonText);
            extraJson = wrapper.getJson();
        }
        downloadInfo = AdBuilder.createAd(packageName, downloadUrl, versionCode, appName, extraJson);
    }

    /**
     * Parses the JSON stored in extras on each call and returns null when it is missing or
     * unparseable; optString yields an empty string when the object lacks the key.
     */
    public String getDescription() {
        JSONObject object = getExtraJson();
        return object != null ? object.optString(decrypt_string.decrypt(new int[]{48203, 40, 62, 56, 63, 36, 38, 34, 49, 46, 47, 20, 34, 37, 61, 36, 32, 46, 20, 62, 57, 39})) : null;
    }

    /**
     * Writes only to extras; the final savePath field returned by getSavePath keeps its
     * construction value, and an empty path is dropped by putString.
     */
    public void setSavePath(String path) {
        String key = decrypt_string.decrypt(new int[]{61980, 122, 125, 117, 112, 78, 121, 125, 111, 115, 114});
        this.putString(key, path);
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public String getJsonText() {
        return jsonText;
    }

    public int getFlags() {
        return flags;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getApkMd5() {
        return apkMd5;
    }

    /**
     * Parses anew on every call rather than using the cached extraJson, so it reflects the latest
     * string logged by logJsonEvent under this key.
     */
    public JSONObject getExtraJson() {
        String key = decrypt_string.decrypt(new int[]{43338, 38, 43, 63, 36, 41, 34, 26, 43, 56, 43, 39});
        String json = getString(key);
        try {
            // Empty or null text gives null without logging; malformed text is logged together
            // with the raw string, and the method then returns null.
            return !TextUtils.isEmpty(json) ? new JSONObject(json) : null;
        } catch (JSONException e) {
            Logger.error(decrypt_string.decrypt(new int[]{45788, 150, 143, 147, 146, 252, 140, 189, 174, 175, 185, 252, 176, 189, 169, 178, 191, 180, 140, 189, 174, 189, 177, 252, 153, 174, 174, 179, 174, 240, 176, 189, 169, 178, 191, 180, 140, 189, 174, 189, 177, 252, 230, 252}) + json, e);
        }
        return null;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getExtra() {
        return extra;
    }

    public String getAppId() {
        return appId;
    }

    public String getPosId() {
        return posId;
    }

    public String getChannel() {
        return channel;
    }

    public int getCode() {
        return code;
    }

    /**
     * Includes only code, type, status, extra, posId, createTime and finished.
     */
    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{1933, 204, 253, 230, 201, 226, 250, 227, 225, 226, 236, 233, 217, 236, 254, 230, 246, 249, 236, 254, 230, 196, 233, 176}) + code + decrypt_string.decrypt(new int[]{34525, 241, 253, 190, 175, 184, 188, 169, 184, 147, 184, 169, 137, 164, 173, 184, 224}) + type + decrypt_string.decrypt(new int[]{53093, 73, 69, 22, 17, 4, 17, 16, 22, 88}) + status + decrypt_string.decrypt(new int[]{24742, 138, 134, 210, 199, 212, 193, 195, 210, 231, 214, 214, 232, 199, 203, 195, 155, 129}) + extra + "'" + decrypt_string.decrypt(new int[]{48212, 120, 116, 32, 53, 38, 51, 49, 32, 4, 63, 51, 26, 53, 57, 49, 105, 115}) + posId + "'" + decrypt_string.decrypt(new int[]{23809, 45, 33, 98, 115, 100, 96, 117, 100, 85, 104, 108, 100, 60}) + createTime + decrypt_string.decrypt(new int[]{6614, 250, 246, 191, 165, 132, 179, 162, 163, 164, 184, 179, 178, 235}) + finished + '}';
    }

    public String getSavePath() {
        return savePath;
    }

    public AdData getDownloadInfo() {
        return downloadInfo;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * The parcel flags argument is unused; the write order is the contract that the Parcel
     * constructor reads back, so any added field must be appended in both places in the same
     * position.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(getPackageName());
        parcel.writeInt(getVersionCode());
        parcel.writeString(getDownloadUrl());
        parcel.writeString(getAppName());
        parcel.writeString(getAppId());
        parcel.writeString(getTitle());
        parcel.writeString(getApkMd5());
        parcel.writeString(getChannel());
        parcel.writeString(getExtra());
        parcel.writeString(getPosId());
        // Carries all extras entries, including the ad JSON, which the receiving constructor
        // passes to setJsonText to rebuild extraJson and downloadInfo.
        parcel.writeBundle(getExtras());
        parcel.writeInt(getType());
        parcel.writeLong(getCreateTime());
        parcel.writeInt(getStatus());
        parcel.writeString(getSavePath());
        parcel.writeString(getReportUrl());
        parcel.writeInt(getCode());
        parcel.writeInt(getFlags());
    }

    /**
     * Tests bit 1 only: after addFlag(1) and addFlag(4), flags is 5 and this returns true; with
     * flags 4 it returns false.
     */
    public boolean hasFlag() {
        return (flags & 1) != 0;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Writes every field read by the Bundle constructor plus code and flags; icon, finished,
     * jsonText and downloadInfo are left out, and the JSON survives only through the nested extras
     * bundle.
     */
    Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(decrypt_string.decrypt(new int[]{5979, 58, 63, 18, 63}), packageName);
        bundle.putInt(decrypt_string.decrypt(new int[]{15679, 94, 91, 107, 70, 79, 90}), versionCode);
        bundle.putString(decrypt_string.decrypt(new int[]{8698, 138, 149, 137, 179, 158}), downloadUrl);
        bundle.putString(decrypt_string.decrypt(new int[]{43866, 46, 40, 59, 57, 63, 19, 62}), appName);
        bundle.putInt(decrypt_string.decrypt(new int[]{53564, 72, 93, 79, 87, 117, 88}), code);
        bundle.putString(decrypt_string.decrypt(new int[]{12222, 202, 223, 204, 217, 219, 202, 247, 218}), appId);
        bundle.putString(decrypt_string.decrypt(new int[]{41349, 230, 233, 236, 230, 238, 204, 225}), title);
        bundle.putString(decrypt_string.decrypt(new int[]{41015, 94, 84, 88, 89, 98, 69, 91}), apkMd5);
        bundle.putString(decrypt_string.decrypt(new int[]{22992, 164, 177, 162, 183, 181, 164, 133, 162, 188}), channel);
        bundle.putString(decrypt_string.decrypt(new int[]{19086, 250, 239, 252, 233, 235, 250, 207, 254, 254, 192, 239, 227, 235}), extra);
        bundle.putString(decrypt_string.decrypt(new int[]{28237, 57, 44, 63, 42, 40, 57, 29, 38, 42, 3, 44, 32, 40}), posId);
        bundle.putInt(decrypt_string.decrypt(new int[]{6548, 247, 230, 241, 245, 224, 241, 218, 241, 224, 192, 237, 228, 241}), type);
        bundle.putLong(decrypt_string.decrypt(new int[]{28766, 61, 44, 59, 63, 42, 59, 10, 55, 51, 59}), createTime);
        bundle.putInt(decrypt_string.decrypt(new int[]{57472, 243, 244, 225, 244, 245, 243}), status);
        bundle.putInt(decrypt_string.decrypt(new int[]{23288, 158, 148, 153, 159}), flags);
        // The same Bundle object is nested, not a copy taken here, so later put calls on this task
        // may show through in the returned bundle.
        bundle.putBundle(decrypt_string.decrypt(new int[]{9992, 120, 122, 103, 120, 109, 122, 124, 113}), extras);
        bundle.putString(decrypt_string.decrypt(new int[]{33761, 149, 136, 149, 141, 132}), savePath);
        bundle.putString(decrypt_string.decrypt(new int[]{55042, 102, 103, 113, 97}), reportUrl);
        return bundle;
    }

    private Bundle getExtras() {
        return extras;
    }


}
