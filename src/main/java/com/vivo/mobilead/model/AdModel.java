/*
 * Mutable record of one ad's request, display and touch state, filled in mostly through fluent
 * setters that return this so calls chain, as create does. The constructor seeds the text and
 * marker fields. toJsonString writes only text fields with content and type fields other than -1.
 * fillNativeInfo pulls the area and jump URL for a view from NativeManager. interactive, valid,
 * hasCloseButton and both callbacks are private and reached only through their accessors.
 */
package com.vivo.mobilead.model;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.config.AdBaseInfo;
import com.vivo.ad.config.GridSpec;
import com.vivo.mobilead.nnative.NativeManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdModel {
    /**
     * area and jumpUrl can be set by their setters or overwritten by fillNativeInfo.
     */
    public int area;
    public int adType;
    public int position;
    public String deeplink;
    public String jumpUrl;
    public double ratio;
    /**
     * Nothing in this class increments these counters; they change only through their setters or
     * direct field writes.
     */
    public int showCount =0;
    public int clickCount = 0;
    /**
     * These are the int touch-down and touch-up points that create sets; pressX through releaseY
     * below are separate float coordinates.
     */
    public int downX = 0;
    public int downY = 0;
    public int upX = 0;
    public int upY = 0;
    private boolean interactive; //交互
    public boolean mute;
    public int duration;
    public AdConfig.AdSlot adConfig;
    public String appPkgName;
    public String name;

    public int rotation;

    /**
     * Read through isValid and written only by setValid, which returns void and so can't be
     * chained.
     */
    private boolean valid;
    public long startTime;
    public long cacheTimeout;
    public long loadTime;
    public String requestId;
    public int errorCode;

    /**
     * pageUrl is declared further down and starts from its own decrypt_string value set in the
     * constructor.
     */
    public String getPageUrl() {
        return pageUrl;
    }

    public AdModel setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
        return this;
    }

    public AdModel setUpRatio(double upRatio) {
        this.upRatio = upRatio;
        return this;
    }

    public AdModel setDeeplink(String deepLink) {
        this.deeplink = deepLink;
        return this;
    }

    public AdModel setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
        return this;
    }

    public AdModel setOriginY(int originY) {
        this.originY = originY;
        return this;
    }

    public boolean hasCloseButton() {
        return hasCloseButton;
    }

    public AdModel setSourceId(int adId) {
        this.sourceId = adId;
        return this;
    }

    public AdModel setShowCount(int showCount) {
        this.showCount = showCount;
        return this;
    }

    public AdModel setRotation(int rotation) {
        this.rotation = rotation;
        return this;
    }

    public AdModel setClickCount(int clickCount) {
        this.clickCount = clickCount;
        return this;
    }

    public AdModel setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        return this;
    }

    public AdModel setAdSize(int adSize) {
        this.adSize = adSize;
        return this;
    }

    public int sourceId;
    /**
     * Both start at -1 in the constructor, and toJsonString leaves them out while they stay -1.
     */
    public int sourceType;

    public int subType;

    private boolean hasCloseButton;
    public int indexHint;

    public int adSize;

    public int rowCount;
    public int columnCount;

    public String title;

    public String desc;
    /**
     * -1 is the default for both ratios until setDownRatio or setUpRatio stores a value.
     */
    public double downRatio = -1;
    public double upRatio = -1;

    /**
     * The constructor makes imageUrls an empty list but leaves the three JSON arrays null, so
     * readers must check them.
     */
    public List<String> imageUrls;
    public JSONArray imageArray;
    public JSONArray videoArray;
    public JSONArray extraArray;
    /**
     * This is -1 until setAdIndex is called; the constructor assigns the same value again.
     */
    public int adIndex = -1;

    public float pressX = 0;
    public float pressY = 0;
    public float releaseX = 0;
    public float releaseY = 0;

    public long startTimeStamp = 0;
    public long endTimeStamp = 0;
    /**
     * Both stay -1 until setOriginX or setOriginY is used.
     */
    public int originX = -1;
    public int originY = -1;

    public boolean isNative;

    private String pageUrl;

    public boolean isTemplateAd() {
        // Only adType 2003 counts as a template ad; setAdType sets it fluently.
        return adType == 2003;
    }

    public boolean isInteractive() {
        return this.interactive;
    }

    public AdModel setAdConfig(AdConfig.AdSlot adConfig) {
        this.adConfig = adConfig;
        return this;
    }

    public AdModel setPosition(int position) {
        this.position = position;
        return this;
    }

    public com.vivo.ad.config.AdBaseInfo getMediaCallback() {
        return mediaCallback;
    }

    /**
     * Both callbacks are private, and this setter and setSecondaryCallback are their only writers.
     */
    public AdModel setMediaCallback(AdBaseInfo mediaCallback) {
        this.mediaCallback = mediaCallback;
        return this;
    }

    public AdModel setHasCloseButton(boolean hasCloseButton) {
        this.hasCloseButton = hasCloseButton;
        return this;
    }

    public AdModel setInteractive(boolean interactive) {
        this.interactive = interactive;
        return this;
    }

    public AdModel setAppPkgName(String appPkgName) {
        this.appPkgName = appPkgName;
        return this;
    }

    public com.vivo.ad.config.AdBaseInfo getSecondaryCallback() {
        return secondaryCallback;
    }

    public AdModel setName(String name) {
        this.name = name;
        return this;
    }

    public AdModel setClosed(boolean closed) {
        this.closed = closed;
        return this;
    }

    public boolean isValid() {
        return this.valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * Stores the given BackUrlInfo, null included, and returns this like the other setters.
     */
    public AdModel setBackUrlInfo(BackUrlInfo backUrlInfo) {
        this.backUrlInfo = backUrlInfo;
        return this;

    }

    /**
     * Builds a fresh JSON object on each call and adds a key only when its field has content, so
     * fields that are null, empty or -1 are absent rather than written as blanks.
     */
    public String toJsonString() {
        JSONObject jo = new JSONObject();
        // If any put throws, the remaining fields are skipped, but the keys added so far are still
        // returned in the string.
        try {
            if (!TextUtils.isEmpty(title)) {
                jo.put(decrypt_string.decrypt(new int[]{7061, 244, 241, 212, 249, 229, 253, 244}), title);
            }
            if (!TextUtils.isEmpty(desc)) {
                jo.put(decrypt_string.decrypt(new int[]{44931, 225, 247, 237, 194, 239, 243, 235, 226}), desc);
            }
            // -1 is the unset marker from the constructor, so an unset type is left out.
            if (sourceType != -1) {
                jo.put(decrypt_string.decrypt(new int[]{10848, 3, 12, 15, 19, 5, 33, 12, 16, 8, 1}), sourceType);
            }
            if (subType != -1) {
                jo.put(decrypt_string.decrypt(new int[]{46394, 89, 79, 72, 72, 95, 84, 78, 123, 86, 74, 82, 91}), subType);
            }
            if (!TextUtils.isEmpty(iconUrl)) {
                jo.put(decrypt_string.decrypt(new int[]{48327, 166, 163, 132, 168, 168, 181, 163, 174, 169, 166, 179, 162}), iconUrl);
            }
            if (!TextUtils.isEmpty(videoUrl)) {
                jo.put(decrypt_string.decrypt(new int[]{28055, 245, 227, 249, 212, 248, 248, 229, 243, 254, 249, 246, 227, 242}), videoUrl);
            }
            if (!TextUtils.isEmpty(landingUrl)) {
                jo.put(decrypt_string.decrypt(new int[]{36777, 202, 197, 192, 202, 194, 234, 198, 198, 219, 205, 192, 199, 200, 221, 204}), landingUrl);
            }
            if(!TextUtils.isEmpty(buttonText)) {
                jo.put(decrypt_string.decrypt(new int[]{11726, 175, 170, 143, 188, 171, 175, 141, 161, 184, 171, 188}), buttonText);
            }
            if(!TextUtils.isEmpty(appName)) {
                jo.put(decrypt_string.decrypt(new int[]{52061, 62, 49, 50, 46, 56, 28, 47, 56, 60, 30, 50, 43, 56, 47}), appName);
            }
            if(!TextUtils.isEmpty(extra)) {
                jo.put(decrypt_string.decrypt(new int[]{5155, 64, 79, 76, 80, 70, 96, 76, 76, 81, 71, 74, 77, 66, 87, 70}), extra);
            }
        } catch (Exception e) {

        }
        return jo.toString();
    }

    private AdBaseInfo mediaCallback;
    private AdBaseInfo secondaryCallback;
    public BackUrlInfo backUrlInfo;
    public String landingUrl;
    public String buttonText;
    public String appName;
    public String extra;

    public boolean closed;

    public boolean needDownload;
    public GridSpec material;

    public boolean openSound;
    public String iconUrl;
    public String videoUrl;

    public Rect viewRect;

    /**
     * Field initializers run first, so the repeated assignments of adIndex, the press and release
     * coordinates and the timestamps store values the fields already hold.
     */
    public AdModel() {

        // Most text fields and requestId share the same decrypt_string seed, while pageUrl below
        // uses a different one.
        title = decrypt_string.decrypt(new int[]{46802});
        desc = decrypt_string.decrypt(new int[]{46802});
        sourceType = -1;
        subType = -1;
        iconUrl = decrypt_string.decrypt(new int[]{46802});
        videoUrl = decrypt_string.decrypt(new int[]{46802});
        landingUrl = decrypt_string.decrypt(new int[]{46802});
        buttonText = decrypt_string.decrypt(new int[]{46802});
        appName = decrypt_string.decrypt(new int[]{46802});
        extra = decrypt_string.decrypt(new int[]{46802});
        imageUrls = new ArrayList<>();
        imageArray = null;
        videoArray = null;
        extraArray = null;

        adIndex = -1;
        pressX = 0;
        pressY = 0;
        releaseX = 0;
        releaseY = 0;

        startTimeStamp = 0;
        endTimeStamp = 0;

        requestId = decrypt_string.decrypt(new int[]{46802});
        // errorCode starts at -1 and has no setter here, so it changes only through a direct field
        // write.
        errorCode = -1;

        // viewRect starts as an empty Rect, not null.
        viewRect = new Rect();
        pageUrl = decrypt_string.decrypt(new int[]{4414, 10});
        rotation = 0;
    }
    public AdModel setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    public AdModel setRatio(double ratio) {
        return this;
    }

    public AdModel setArea(int area) {
        this.area = area;
        return this;
    }

    public AdModel setMute(boolean mute) {
        this.mute = mute;
        return this;
    }
    public AdModel setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public AdModel setIndexHint(int indexHint) {
        this.indexHint = indexHint;
        return this;
    }

    public AdModel setNeedDownload(boolean needDownload) {
        this.needDownload = needDownload;
        return this;
    }

    public AdModel setLoadTime(long loadTime) {
        return this;
    }

    /**
     * Asks NativeManager first for the view's area and then for its jump URL, replacing each field
     * on success.
     */
    public AdModel fillNativeInfo(View view) {
        try {
            area = NativeManager.getInstance().getArea(view);
            // If getArea throws, jumpUrl keeps its old value; if handlerJump throws, area is
            // already updated. Any Throwable is swallowed and this is returned either way.
            jumpUrl = NativeManager.getInstance().handlerJump(view);
        } catch (Throwable throwable) {
        }
        return this;
    }

    public AdModel setSecondaryCallback(AdBaseInfo secondaryCallback) {
        this.secondaryCallback = secondaryCallback;
        return this;
    }
    /**
     * Builds a new model from the touch-down and touch-up points, the mute flag and the ad slot in
     * one chain; every other field keeps its constructor default.
     */
    public static AdModel create(int downX, int downY, int upX, int upY, boolean mute, AdConfig.AdSlot adSlot) {
        return new AdModel().setDownX(downX)
                .setDownY(downY)
                .setUpX(upX)
                .setUpY(upY)
                .setMute(mute)
                .setAdConfig(adSlot);
    }

    public AdModel setDownX(int downX) {
        this.downX = downX;
        return this;
    }

    public AdModel setDownY(int downY) {
        this.downY = downY;
        return this;
    }
    public AdModel setRowCount(int rowCount) {
        this.rowCount = rowCount;
        return this;
    }
    public AdModel setOriginX(int originX) {
        this.originX = originX;
        return this;
    }

    public AdModel setUpX(int upX) {
        this.upX = upX;
        return this;
    }

    public AdModel setUpY(int upY) {
        this.upY = upY;
        return this;
    }

    public AdModel setPlaceholder(int placeholder) {
        return this;
    }

    public void setReserved(int reserved) {
    }

    public AdModel setDownRatio(double downRatio) {
        this.downRatio = downRatio;
        return this;
    }

    public AdModel setAdIndex(int index) {
        this.adIndex = index;
        return this;
    }

    public int clickSource;

    /**
     * Stores the value as given, with no range check.
     */
    public AdModel setClickSource(int clickSource) {
        this.clickSource = clickSource;
        return this;
    }
}
