/*
 * Parses one slot's settings from a slot JSON object, along with three lists of AdItem objects:
 * one non-bidding list and two lists marked as bidding. Each parsed item is also passed to
 * registerAd, which records the item's title-to-position mapping only when
 * SdkFeatureGate.isStatusOk accepts it, and AdConfig later merges these maps. All fields are final
 * and fixed by the constructor, and the lists and map are returned directly.
 */
package com.qq.e.comm.plugin.adconfig;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkFeatureGate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSlot {

    /**
     * Keyed by item title, so when a later item has the same title it replaces the earlier
     * position id.
     */
    private final HashMap<String, String> adMap;
    private final String title;
    private final int count;
    private final int priority;
    private final int minInterval;
    private final int maxCount;
    private final int enabled;
    private final int refreshInterval;
    private final int minWidth;
    private final int minHeight;
    private final List<AdItem> ads;
    private final List<AdItem> bannerAds;
    private final List<AdItem> nativeAds;

    /**
     * jsonObject must be non-null, since unlike AdItem there is no null check here. The scalar
     * fields and adMap are assigned before parseAds runs because parseAds reads title, minWidth
     * and minHeight and registerAd writes to adMap. If those assignments were moved later, the
     * reads would see null or 0 and the map write would throw.
     */
    public AdSlot(JSONObject jsonObject) {
        title = jsonObject.optString(decrypt_string.decrypt(new int[]{36119, 122, 114, 115, 126, 118, 99, 126, 120, 121, 72, 126, 115}));
        count = jsonObject.optInt(decrypt_string.decrypt(new int[]{847, 59, 32, 59, 46, 35, 16, 59, 38, 34, 42, 32, 58, 59}));
        refreshInterval = jsonObject.optInt(decrypt_string.decrypt(new int[]{46890, 70, 75, 83, 79, 88, 117, 94, 67, 71, 79, 69, 95, 94}));
        priority = jsonObject.optInt(decrypt_string.decrypt(new int[]{39601, 211, 216, 213, 213, 216, 223, 214, 238, 197, 216, 220, 212, 222, 196, 197}));
        minInterval = jsonObject.optInt(decrypt_string.decrypt(new int[]{39037, 14, 79, 14, 34, 17, 18, 28, 25, 34, 28, 25, 34, 9, 20, 16, 24, 18, 8, 9}));
        // A missing key defaults to 1, and any value below 1 is raised to 1, so 0 or -3 become 1
        // while 5 stays 5.
        maxCount = Math.max(jsonObject.optInt(decrypt_string.decrypt(new int[]{41464, 136, 153, 138, 153, 148, 148, 157, 148, 167, 155, 151, 141, 150, 140}), 1), 1);
        enabled = jsonObject.optInt(decrypt_string.decrypt(new int[]{5473, 8, 18, 62, 17, 0, 19, 0, 13, 13, 4, 13}));
        minWidth = jsonObject.optInt(decrypt_string.decrypt(new int[]{21668, 193, 220, 212, 251, 195, 214, 203, 209, 212, 251, 205, 192}));
        minHeight = jsonObject.optInt(decrypt_string.decrypt(new int[]{63883, 237, 231, 228, 252, 212, 236, 249, 228, 254, 251, 212, 226, 239}));
        adMap = new HashMap<>();
        ads = parseAds(jsonObject, false, decrypt_string.decrypt(new int[]{17014, 1, 23, 2, 19, 4, 16, 23, 26, 26, 41, 21, 25, 24, 16, 31, 17}));
        bannerAds = parseAds(jsonObject, true, decrypt_string.decrypt(new int[]{38883, 129, 138, 135, 135, 138, 141, 132, 188, 128, 140, 141, 133, 138, 132}));
        nativeAds = parseAds(jsonObject, true, decrypt_string.decrypt(new int[]{58226, 1, 64, 1, 45, 16, 27, 22, 22, 27, 28, 21, 45, 17, 29, 28, 20, 27, 21}));

    }

    /**
     * Returns an empty list, never null, when the key is absent or the array is empty, and keeps
     * items in array order. Items that fail the status check still go into the returned list; only
     * the map skips them.
     */
    private List<AdItem> parseAds(JSONObject jsonObject, boolean isBidding, String key) {
        List<AdItem> ads = new ArrayList<>();
        JSONArray ret = jsonObject.optJSONArray(key);
        if (ret != null && ret.length() > 0) {
            for (int i = 0; i < ret.length(); i++) {
                AdItem ad = new AdItem(ret.optJSONObject(i), title, isBidding, minWidth, minHeight);
                ads.add(ad);
                registerAd(ad);
            }
        }
        return ads;
    }

    private void registerAd(AdItem ad) {
        if (SdkFeatureGate.isStatusOk(ad)) {
            adMap.put(ad.getTitle(), ad.getPosId());
        }
    }

    public int getPriority() {
        return priority;
    }

    public List<AdItem> getBannerAds() {
        return bannerAds;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public String getTitle() {
        return title;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public List<AdItem> getNativeAds() {
        return nativeAds;
    }

    public int getMinInterval() {
        return minInterval;
    }

    public int getCount() {
        return count;
    }

    public List<AdItem> getAds() {
        return ads;
    }

    public HashMap<String, String> getAdMap() {
        return adMap;
    }

    /**
     * Only the exact value 1 counts as enabled, and a missing key reads as 0.
     */
    public boolean isEnabled() {
        return enabled == 1;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{4633, 116, 124, 125, 112, 120, 109, 112, 118, 119, 80, 125, 35, 57}) + title + decrypt_string.decrypt(new int[]{18379, 231, 235, 191, 162, 166, 174, 164, 190, 191, 241, 235}) + count + decrypt_string.decrypt(new int[]{3851, 39, 43, 104, 100, 101, 109, 98, 108, 120, 49, 43}));
        for (AdItem ad : ads) {
            sb.append(decrypt_string.decrypt(new int[]{15511, 157, 183, 183, 183}));
            sb.append(ad);
        }
        return sb.toString();
    }
}
