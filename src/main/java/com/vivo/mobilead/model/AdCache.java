/*
 * Groups the state kept for cached ads: lists of download entries, maps of report data,
 * timestamps, extras, settings and parameter sets, plus load status and counters. The put and
 * cache methods filter their input before writing to these maps.
 */
package com.vivo.mobilead.model;

import android.text.TextUtils;

import com.vivo.ad.config.DownloadAppInfo;
import com.vivo.ad.config.ReportData;
import com.vivo.ad.config.AdSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdCache {
    public static final Long DEFAULT_TIMEOUT = 3 * 1000L;

    public List<DownloadAppInfo> adList = new ArrayList<>();

    public List<DownloadAppInfo> preloadList = new ArrayList<>();

    public HashMap<String, List<ReportData>> adInfoMap = new HashMap<>();

    public HashMap<String, List<ReportData>> pendingMap = new HashMap<>();

    public HashMap<Integer, Long> timestampMap = new HashMap<>();

    public HashMap<String, String> extraMap = new HashMap<>();

    public HashMap<Integer, HashMap<String, AdSetting>> materialMap = new HashMap<>();

    public HashMap<String, CacheParams> adModelMap = new HashMap<>();

    public int status;

    public long expireTime;

    public long lastRequestTime;

    public int loadCount;

    /**
     * Holds named string and integer parameters for one ad; cacheAdModel files it in adModelMap
     * under key.
     */
    public static class CacheParams {
        public HashMap<String, String> stringParams = new HashMap<>();
        public HashMap<String, Integer> intParams = new HashMap<>();
        public String key;

        public void putStringParam(String key, String val) {
            // Both key and value must be non-empty; null or empty input is dropped without notice.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
                this.stringParams.put(key, val);
            }
        }

        public void putIntParam(String key, Integer val) {
            // Only the key is checked here, so a null Integer value is still stored.
            if (!TextUtils.isEmpty(key)) {
                this.intParams.put(key, val);
            }
        }
    }

    public void putExtra(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            extraMap.put(key, value);
        }
    }

    public void cacheAdModel(CacheParams params) {
        if (params != null) {
            // A later set with the same key replaces the earlier one, and HashMap also accepts a
            // null key.
            adModelMap.put(params.key, params);
        }
    }

    public boolean isLoaded() {
        // Only a status of exactly 1 counts as loaded.
        return status == 1;
    }
}
