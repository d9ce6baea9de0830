/*
 * Reads one JSON configuration object into typed fields in a single constructor pass, then exposes
 * those fields through getters and boolean helpers that compare a stored int with a fixed value.
 * The constructor works in a fixed order. It reads scalar ints first, then builds lists and maps
 * of nested config objects from sub-objects and arrays. A JSON failure on one array entry skips
 * only that entry, so the rest still parse. Two constructor arguments change the parsing: mode
 * picks the fallback for nativeFlag and decides whether videoOptions is built, and flag matters
 * only together with mode 4. Apart from the constructor, applyTypeSettings is the only method here
 * that writes to shared state.
 */
package com.vivo.ad.config;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache2.DownloadCacheManager;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.JsonReportUtil;
import com.vivo.mobilead.util.PackageInfoUtil;
import com.vivo.mobilead.util.VADLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Configuration parsed once from a JSON object. Building an instance also changes shared state: it
 * pushes cache limits into DownloadCacheManager, sets the update time on AdConfigManager and refreshes
 * PackageInfoUtil. Most int fields fall back to a fixed default when their key is absent. Nested
 * objects stay null when their key is absent.
 */
public class AdConfig implements Serializable {

    /**
     * The constructor assigns all three of these again from the JSON, each with fallback 0, so
     * after construction they hold parsed values rather than these initializers.
     */
    private int autoPlayMode = 0;
    private int holdSeconds = 0;
    private int preloadMode = 0;
    private int mainSwitch;
    private int renderMode;
    private int playMode;
    private int intervalType;
    private int adType;
    private int cacheSize;
    private int bidTimeout;
    private int priority;
    private int loadPriority;
    private int cacheLimit;
    private int loadCount;
    private int startupFlag;
    private int refreshSeconds;
    private int loadExpire;
    private int scrollMode;
    private int skipMode;
    private int displayLimit;
    private int clickFlag;
    private int downloadSize;
    private int interactMode;
    /**
     * Never null after construction. It holds one default entry when the source array is missing
     * or empty, and it may hold zero entries when every array element fails to parse as an object.
     */
    private List<SlotItemConfig> slotList;
    private int layoutStyle;
    private int nativeFlag;
    private int itemCount;
    private int layerCount;
    private int cacheCount;
    private String configTag;
    /**
     * The only scalar parsed as a long, through JsonParserUtil.getLong with 1800L passed as the
     * fallback.
     */
    private long refreshInterval;
    private int dataMode;
    private int strategyLevel;
    private int limitCount;
    private int triggerCount;
    private int triggerInterval;
    private int cacheMode;
    private int splashMode;
    private int autoMode;
    private int animationType;
    private int closeMode;
    private int iconMode;
    private int buttonMode;
    private int retryLimit;
    private AdStatusInfo statusInfo;
    /**
     * Stays null unless the source array exists and has at least one element, so callers see null
     * rather than an empty list when there are no entries.
     */
    private List<AdMedia> itemList;
    private int refreshMode;
    private int windowMode;
    private AdLayoutConfig strategy;
    /**
     * Keyed by the int read from each array entry. It is null when the array is missing or empty,
     * and a later entry with the same key replaces an earlier one.
     */
    private HashMap<Integer, AdLayoutConfig> strategyMap;
    private int sceneMode;
    /**
     * Stays null when the source string is null or empty, unlike customParams, which the
     * constructor always replaces with an empty HashMap in that case.
     */
    private Map<String, Object> extraParams;
    private Map<String, Object> customParams;
    private int adFlag;
    private int mediaMode;
    private int jumpMode;
    private int layerType;
    private int linkMode;
    private Frame adFrame;
    private int closeDelay;
    private int skipDelay;
    private int sendMode;
    private int maxShowCount;
    private int rewardMode;
    private int concurrentDownloads;
    private int maxCacheSizeKb;
    private int expireMinutes;
    /**
     * Always created by the constructor, so it is empty rather than null when the source array is
     * missing.
     */
    private HashMap<Integer, MaterialInfo> positionMap;
    private String packageName;
    private String channel;
    private int loopCount;
    private String title;
    private AdSwitchInfo popupConfig;
    private ActionInfo actionInfo;
    private String sign;
    /**
     * Keyed by each ViewabilityConfig's viewWidth field. It is null when the source array is
     * missing, and empty when the array is present but no element parses.
     */
    private HashMap<Integer, ViewabilityConfig> slotMap;
    private int slotCount;
    private int blockSize;
    private int delayMillis;
    private int sceneType;
    private List<Slot> guideList;
    private int featureMask;
    private int pageMode;
    private int testMode;
    private int shareMode;
    private int hideMode;
    private int brandMode;
    private int scaleMode;
    private int tipMode;
    /**
     * Built only when the constructor's mode is 9. For every other mode it stays null.
     */
    private AdContainer videoOptions;
    /**
     * Boxed Integer so that an absent key or an explicit JSON null can be kept as null instead of
     * being collapsed into a number.
     */
    private Integer fallbackMode;
    private AdSize pageConfig;
    private AdCombinedInfo downloadSettings;

    /**
     * cacheObj must be non-null, because cacheObj.isNull is called on it directly near the end.
     * mode and flag are used only to choose the nativeFlag fallback and to decide whether
     * videoOptions is built. Each key string is the result of decrypt_string.decrypt on its int
     * array, and the last argument of each JsonParserUtil.getInt call is the fallback passed for
     * that key.
     */
    public AdConfig(JSONObject cacheObj, int mode, boolean flag) {
        // The fallback is 0, so isMainSwitchOn returns false unless the JSON supplies exactly 1.
        this.mainSwitch = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 43172 , 215 , 204 , 203 , 211 , 231 , 205 , 214 , 199 , 200 , 193 , 229 , 192 }), cacheObj, 0);
        this.renderMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 2028 , 142 , 141 , 143 , 135 , 153 , 156 , 173 , 136 }), cacheObj, 0);
        // Unlike most fields here, the fallback is 2, so getPlayMode returns 2 when the key is
        // missing.
        this.playMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 62424 , 168 , 180 , 185 , 161 , 157 , 182 , 188 , 145 , 182 , 172 , 189 , 170 , 185 , 187 , 172 , 177 , 183 , 182 }), cacheObj, 2);
        this.intervalType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 63980 , 133 , 130 , 152 , 137 , 158 , 159 , 152 , 133 , 152 , 133 , 141 , 128 , 191 , 152 , 149 , 128 , 137 }), cacheObj, 0);
        adType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 19044 , 6 , 5 , 10 , 10 , 1 , 22 , 55 , 16 , 29 , 8 , 1 }), cacheObj, 0);
        // cacheSize and bidTimeout (next line) both get 15 as their fallback.
        this.cacheSize = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 9170 , 187 , 191 , 181 , 134 , 183 , 170 , 166 , 159 , 179 , 166 , 183 , 160 , 187 , 179 , 190 , 134 , 187 , 191 , 183 }), cacheObj, 15);
        this.bidTimeout = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 4169 , 32 , 36 , 46 , 29 , 44 , 49 , 61 , 0 , 39 , 42 , 44 , 39 , 61 , 32 , 63 , 44 , 29 , 32 , 36 , 44 }), cacheObj, 15);
        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 24463 , 249 , 230 , 235 , 234 , 224 , 205 , 238 , 225 , 225 , 234 , 253 , 203 , 227 , 235 , 251 , 246 , 255 , 234 }), cacheObj, 0);
        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 21974 , 179 , 184 , 178 , 191 , 184 , 177 , 149 , 183 , 164 , 178 , 146 , 186 , 178 , 162 , 175 , 166 , 179 }), cacheObj, 0);
        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 12271 , 156 , 135 , 128 , 152 , 174 , 140 , 155 , 134 , 153 , 138 , 189 , 138 , 130 , 134 , 129 , 139 , 138 , 157 }), cacheObj, 0);
        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 37864 , 137 , 139 , 156 , 129 , 158 , 141 , 186 , 141 , 133 , 129 , 134 , 140 , 141 , 154 , 161 , 134 , 156 , 141 , 154 , 158 , 137 , 132 }), cacheObj, 300000);
        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 12554 , 125 , 107 , 120 , 103 , 89 , 126 , 107 , 120 , 126 , 94 , 101 , 126 , 107 , 102 , 67 , 100 , 126 , 111 , 120 , 124 , 107 , 102 }), cacheObj, 0);
        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 41126 , 209 , 199 , 212 , 203 , 245 , 210 , 199 , 212 , 210 , 229 , 211 , 212 , 212 , 195 , 200 , 210 , 239 , 200 , 210 , 195 , 212 , 208 , 199 , 202 }), cacheObj, 0);
        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 28430 , 121 , 111 , 124 , 99 , 93 , 122 , 111 , 124 , 122 , 92 , 107 , 127 , 71 , 96 , 122 , 107 , 124 , 120 , 111 , 98 }), cacheObj, 0);
        // The fallbacks are 1 for priority, 80 for loadPriority and 5 for cacheLimit. These three
        // are the only non-zero fallbacks in this group of keys.
        this.priority = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 25365 , 120 , 122 , 123 , 112 , 97 , 67 , 124 , 113 , 112 , 122 , 69 , 121 , 116 , 108 , 65 , 108 , 101 , 112 }), cacheObj, 1);
        this.loadPriority = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 39604 , 196 , 216 , 213 , 205 , 228 , 209 , 198 , 215 , 209 , 218 , 192 , 247 , 216 , 219 , 199 , 209 , 246 , 192 , 218 }), cacheObj, 80);
        this.cacheLimit = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 29751 , 65 , 94 , 83 , 82 , 88 , 123 , 88 , 86 , 83 , 116 , 91 , 88 , 68 , 82 , 117 , 67 , 89 }), cacheObj, 5);
        // loadCount is stored here but has no getter. It reaches AdConfigManager only when
        // applyTypeSettings is called with type 9.
        this.loadCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 43433 , 219 , 204 , 216 , 220 , 204 , 218 , 221 , 224 , 199 , 221 , 204 , 219 , 223 , 200 , 197 }), cacheObj, 0);
        this.startupFlag = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 29601 , 200 , 207 , 205 , 200 , 207 , 196 , 239 , 206 , 211 , 204 , 244 , 207 , 200 , 199 , 216 }), cacheObj, 0);
        // Fallback 180. Like loadCount, this value leaves the object only through
        // applyTypeSettings, with type 5.
        this.refreshSeconds = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 42710 , 165 , 190 , 185 , 161 , 159 , 184 , 162 , 179 , 164 , 160 , 183 , 186 }), cacheObj, 180);
        // Fallback 60, which is what getLoadExpire returns when the key is absent.
        this.loadExpire = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 34316 , 126 , 105 , 125 , 79 , 101 , 126 , 111 , 96 , 105 , 88 , 101 , 97 , 105 }), cacheObj, 60);
        this.scrollMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 18450 , 97 , 98 , 64 , 119 , 124 , 118 , 119 , 96 , 70 , 107 , 98 , 119 }), cacheObj, 0);
        this.skipMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 53819 , 88 , 84 , 78 , 85 , 79 , 95 , 84 , 76 , 85 , 107 , 90 , 78 , 72 , 94 }), cacheObj, 0);
        this.displayLimit = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 17173 , 102 , 125 , 122 , 98 , 84 , 113 , 81 , 112 , 97 , 116 , 124 , 121 , 80 , 121 , 112 , 120 , 112 , 123 , 97 , 102 }), cacheObj, 0);
        this.clickFlag = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 34387 , 32 , 38 , 35 , 35 , 60 , 33 , 39 , 0 , 63 , 58 , 55 , 54 }), cacheObj, 0);
        this.downloadSize = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 60424 , 107 , 100 , 97 , 107 , 99 , 90 , 109 , 127 , 105 , 122 , 108 , 91 , 124 , 113 , 100 , 109 , 92 , 113 , 120 , 109 }), cacheObj, 0);
        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 8795 , 56 , 55 , 50 , 56 , 48 , 9 , 62 , 44 , 58 , 41 , 63 , 24 , 51 , 58 , 53 , 60 , 62 , 24 , 55 , 50 , 56 , 48 , 15 , 50 , 54 , 62 }), cacheObj, 0);
        this.interactMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 43756 , 154 , 133 , 136 , 137 , 131 , 186 , 131 , 128 , 153 , 129 , 137 , 175 , 138 , 139 }), cacheObj, 0);
        // Read before slotList is created; the branch below handles both a missing array and an
        // empty array.
        JSONArray videoSlotArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{ 20336 , 19 , 28 , 25 , 19 , 27 , 34 , 21 , 7 , 17 , 2 , 20 , 35 , 4 , 9 , 28 , 21 , 60 , 25 , 3 , 4 }), cacheObj);
        this.slotList = new ArrayList<SlotItemConfig>();
        // btnText has two roles. It is the label of the default entry, and it is the fallback
        // label for any array element that lacks its own text.
        String btnText = decrypt_string.decrypt(new int[]{ 52838 , 114399 , 106397 , 109935 , 88776 , 78186 , 111789 , 105565 , 85457 , 102897 , 104240 , 105687 });
        // Both a missing array and a zero-length array lead to exactly one entry built from (10,
        // btnText, 6).
        if (videoSlotArray == null || videoSlotArray.length() <= 0) {
            slotList.add(new SlotItemConfig(10, btnText, 6));
        } else {
            for (int i = 0; i < videoSlotArray.length(); i++) {
                try {
                    // JSONArray.getJSONObject throws JSONException for an element that is not an
                    // object, and the empty catch drops it. For example, an array holding a number
                    // followed by one object yields one entry, while an array of only non-objects
                    // leaves slotList empty instead of falling back to the default entry.
                    JSONObject bodyObj = videoSlotArray.getJSONObject(i);
                    // optInt returns the given fallback when the key is missing or cannot be read
                    // as an int. The fallbacks 10 here and 6 below match the default entry, so a
                    // sparse element still produces those values.
                    int tabId = bodyObj.optInt(decrypt_string.decrypt(new int[]{ 38786 , 246 , 240 , 235 , 229 , 229 , 231 , 240 , 235 , 236 , 229 , 192 , 231 , 234 , 227 , 244 , 235 , 237 , 240 }), 10);
                    int groupIdx = bodyObj.optInt(decrypt_string.decrypt(new int[]{ 25317 , 150 , 145 , 138 , 151 , 128 , 166 , 132 , 137 , 137 , 135 , 132 , 134 , 142 , 163 , 132 , 140 , 137 , 182 , 128 , 134 , 164 , 146 , 132 , 151 , 129 }), 6);
                    String itemText = bodyObj.optString(decrypt_string.decrypt(new int[]{ 28034 , 227 , 245 , 227 , 240 , 230 , 202 , 235 , 236 , 246 , 210 , 240 , 231 , 228 , 235 , 250 }), btnText);
                    slotList.add(new SlotItemConfig(tabId, itemText, groupIdx));
                } catch (JSONException ignored) {
                }
            }
        }
        // default flag mask depends on the requested mode
        int maxAdType = 511;
        // Because && binds tighter than ||, the else-if reads as (mode 4 and flag) or mode 9.
        // Worked cases: mode 2 gives 383 whatever flag is; mode 4 with flag true gives 447; mode 4
        // with flag false stays 511; mode 9 gives 447 whatever flag is.
        if (mode == 2) {
            maxAdType = 383;
        } else if (mode == 4 && flag || mode == 9) {
            maxAdType = 447;
        }
        this.layoutStyle = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 55198 , 237 , 246 , 241 , 233 , 221 , 241 , 240 , 234 , 251 , 240 , 234 , 215 , 240 , 253 , 251 , 240 , 234 , 247 , 232 , 251 , 223 , 250 , 202 , 231 , 238 , 251 }), cacheObj, 0);
        // maxAdType is only the fallback. When the JSON carries this key, its value is taken as
        // is, whatever mode was passed in.
        this.nativeFlag = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 30334 , 29 , 18 , 23 , 29 , 21 , 31 , 28 , 18 , 27 , 61 , 10 , 18 }), cacheObj, maxAdType);
        String layerName = decrypt_string.decrypt(new int[]{ 48687 , 92 , 71 , 64 , 88 , 108 , 67 , 64 , 92 , 74 , 109 , 91 , 65 , 108 , 64 , 90 , 65 , 91 , 107 , 64 , 88 , 65 , 124 , 74 , 76 });
        String itemName = decrypt_string.decrypt(new int[]{ 21971 , 186 , 189 , 176 , 182 , 189 , 167 , 186 , 165 , 182 , 133 , 186 , 183 , 182 , 188 , 148 , 182 , 167 , 129 , 182 , 164 , 178 , 161 , 183 , 128 , 182 , 176 });
        // layoutStyle must be parsed before the two counts below, because their fallbacks depend
        // on it. With layoutStyle 1, a missing key gives itemCount 15 and layerCount 10. With any
        // other value, including the default 0, the results are 30 and 12.
        if (this.layoutStyle == 1) {
            this.itemCount = JsonParserUtil.getInt(itemName, cacheObj, 15);
            this.layerCount = JsonParserUtil.getInt(layerName, cacheObj, 10);
        } else {
            this.itemCount = JsonParserUtil.getInt(itemName, cacheObj, 30);
            this.layerCount = JsonParserUtil.getInt(layerName, cacheObj, 12);
        }
        // Fallback 3, which getCacheCount returns when the key is absent.
        this.cacheCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 59907 , 98 , 96 , 119 , 106 , 117 , 106 , 119 , 122 , 64 , 108 , 109 , 119 , 113 , 108 , 111 }), cacheObj, 3);
        // getString is called without a fallback, so for a missing key configTag holds whatever
        // JsonParserUtil.getString returns in that case.
        this.configTag = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{ 60211 , 81 , 92 , 75 , 103 , 90 , 71 , 95 , 86 }), cacheObj);
        this.refreshInterval = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{ 27992 , 57 , 60 , 27 , 57 , 59 , 48 , 61 , 29 , 62 , 62 , 61 , 59 , 44 , 49 , 46 , 61 , 12 , 49 , 53 , 61 }), cacheObj, 1800L);
        dataMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 20569 , 49 , 108 , 26 , 53 , 54 , 42 , 60 , 27 , 45 , 55 , 29 , 60 , 53 , 56 , 32 , 10 , 49 , 54 , 46 , 13 , 48 , 52 , 60 }), cacheObj, 0);
        this.strategyLevel = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 15091 , 131 , 156 , 129 , 135 , 129 , 146 , 154 , 135 , 160 , 144 , 129 , 150 , 150 , 157 , 191 , 146 , 138 , 156 , 134 , 135 }), cacheObj, 0);
        this.limitCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 2597 , 73 , 68 , 75 , 65 , 86 , 70 , 68 , 85 , 64 , 105 , 68 , 92 , 74 , 80 , 81 }), cacheObj, 0);
        this.triggerCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 19062 , 26 , 21 , 37 , 26 , 31 , 18 , 19 , 34 , 4 , 31 , 17 , 17 , 19 , 4 , 53 , 26 , 31 , 21 , 29 }), cacheObj, 0);
        this.triggerInterval = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 11660 , 252 , 255 , 223 , 224 , 229 , 232 , 233 , 216 , 254 , 229 , 235 , 235 , 233 , 254 , 207 , 224 , 229 , 239 , 231 }), cacheObj, 0);
        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 57681 , 50 , 61 , 56 , 50 , 58 , 25 , 100 , 28 , 48 , 41 , 24 , 63 , 37 , 52 , 35 , 39 , 48 , 61 }), cacheObj, 200);
        this.cacheMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 6339 , 183 , 172 , 179 , 144 , 175 , 170 , 167 , 166 , 135 , 172 , 180 , 173 , 135 , 179 }), cacheObj, 0);
        // splashMode falls back to 1, so isSplashMode is true when the key is missing. closeMode
        // and retryLimit below likewise use non-zero fallbacks of 1 and 5.
        this.splashMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 56103 , 83 , 72 , 87 , 116 , 75 , 78 , 67 , 66 , 99 , 72 , 80 , 73 , 115 , 72 , 100 , 75 , 78 , 68 , 76 }), cacheObj, 1);
        autoMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 31150 , 207 , 202 , 250 , 207 , 201 , 231 , 192 , 218 , 203 , 220 , 207 , 205 , 218 , 199 , 216 , 203 , 250 , 215 , 222 , 203 }), cacheObj, 0);
        this.animationType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 2776 , 185 , 188 , 141 , 170 , 180 , 136 , 170 , 183 , 187 , 148 , 183 , 191 , 177 , 187 }), cacheObj, 0);
        this.closeMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 1112 , 57 , 45 , 44 , 55 , 11 , 51 , 49 , 40 , 11 , 48 , 49 , 61 , 52 , 60 }), cacheObj, 1);
        this.iconMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 22995 , 186 , 189 , 146 , 183 , 131 , 178 , 180 , 182 }), cacheObj, 0);
        this.buttonMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 58754 , 236 , 237 , 246 , 203 , 236 , 195 , 230 , 210 , 227 , 229 , 231 }), cacheObj, 0);
        this.retryLimit = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 1088 , 35 , 47 , 53 , 46 , 52 , 4 , 47 , 55 , 46 , 20 , 41 , 45 , 37 }), cacheObj, 5);
        // The nested object is built only when the key yields a non-null JSONObject; otherwise
        // statusInfo stays null.
        JSONObject statusObj = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{ 14125 , 79 , 88 , 89 , 89 , 66 , 67 , 126 , 89 , 84 , 65 , 72 }), cacheObj);
        if (statusObj != null) {
            this.statusInfo = new AdStatusInfo(statusObj);
        }
        JSONArray mediaArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{ 10480 , 145 , 148 , 164 , 145 , 151 , 185 , 158 , 132 , 149 , 130 , 145 , 147 , 132 , 153 , 134 , 149 , 185 , 158 , 150 , 159 , 188 , 153 , 131 , 132 }), cacheObj);
        // Requiring a length above 0 is what keeps itemList null rather than empty when the array
        // has no elements.
        if (mediaArray != null && mediaArray.length() > 0) {
            // The list is created with the array length as its initial capacity. Skipped elements
            // mean its final size can be smaller than that.
            this.itemList = new ArrayList<>(mediaArray.length());
            for (int i = 0; i < mediaArray.length(); i++) {
                try {
                    JSONObject mediaObj = mediaArray.getJSONObject(i);
                    if (mediaObj != null) {
                        this.itemList.add(new AdMedia(mediaObj));
                    }
                } catch (JSONException e) {
                    // A failing element is logged through VADLog.e and skipped, so one bad element
                    // does not stop the loop.
                    VADLog.e(decrypt_string.decrypt(new int[]{ 26846 , 138 , 159 , 153 }), decrypt_string.decrypt(new int[]{ 33508 }), e);
                }
            }
        }
        this.refreshMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 41538 , 47 , 45 , 44 , 41 , 39 , 59 , 6 , 45 , 53 , 44 , 15 , 45 , 38 , 39 }), cacheObj, 0);
        this.windowMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 55910 , 18 , 19 , 8 , 3 , 51 , 22 , 49 , 3 , 4 , 48 , 15 , 3 , 17 }), cacheObj, 0);
        // This single AdLayoutConfig is separate from the per-type map built next. Both come from
        // the same cacheObj but under different keys.
        JSONObject layoutObj = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{ 62872 , 251 , 244 , 247 , 235 , 253 , 218 , 237 , 236 , 236 , 247 , 246 , 209 , 246 , 254 , 247 }), cacheObj);
        if (layoutObj != null) {
            this.strategy = new AdLayoutConfig(layoutObj);
        }
        JSONArray layoutArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{ 39772 , 56 , 51 , 43 , 50 , 48 , 51 , 61 , 56 , 30 , 40 , 50 , 21 , 50 , 58 , 51 }), cacheObj);
        if (layoutArray != null && layoutArray.length() > 0) {
            this.strategyMap = new HashMap<Integer, AdLayoutConfig>();
            for (int i = 0; i < layoutArray.length(); i++) {
                // optJSONObject returns null for an element that is not an object, so such
                // elements are skipped by the null check without an exception.
                JSONObject layoutObj2 = layoutArray.optJSONObject(i);
                if (layoutObj2 != null) {
                    // This is the two-argument getInt, with no fallback passed. An entry missing
                    // its type key is stored under whatever int that call returns.
                    int strategyType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 62081 , 241 , 243 , 238 , 236 , 238 , 245 , 232 , 238 , 239 , 213 , 248 , 241 , 228 }), layoutObj2);
                    JSONObject strategyObj = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{ 1452 , 206 , 217 , 216 , 216 , 195 , 194 , 229 , 194 , 202 , 195 }), layoutObj2);
                    if (strategyObj != null) {
                        AdLayoutConfig strategyConfig = new AdLayoutConfig(strategyObj);
                        // The put happens only when the inner object is present. Two entries with
                        // the same type leave the later one in the map.
                        this.strategyMap.put(strategyType, strategyConfig);
                    }
                }
            }
        }
        sceneMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 16207 , 59 , 61 , 46 , 33 , 60 , 11 , 35 , 43 }), cacheObj, 0);
        String paramStr = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{ 62964 , 150 , 129 , 128 , 128 , 155 , 154 , 160 , 145 , 140 , 128 }), cacheObj);
        // TextUtils.isEmpty is true for both null and "", so extraParams stays null in either case
        // and getExtraParam then falls back to its fixed result.
        if (!TextUtils.isEmpty(paramStr)) {
            this.extraParams = JsonReportUtil.toMap(paramStr, 10);
        }
        String extraStr = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{ 35456 , 244 , 242 , 233 , 231 , 193 , 227 , 244 , 233 , 239 , 238 , 205 , 225 , 240 }), cacheObj);
        if (!TextUtils.isEmpty(extraStr)) {
            this.customParams = JsonReportUtil.toMap(extraStr, 10);
        }
        // This guarantees customParams is non-null after construction, whether the string was
        // missing, empty, or could not be turned into a map by JsonReportUtil.toMap.
        if (this.customParams == null) {
            this.customParams = new HashMap<String, Object>();
        }
        // Every AdConfig construction writes this value into the AdConfigManager singleton, with
        // -1L as the fallback. A config without the key therefore still overwrites any earlier
        // update time with the fallback result.
        AdConfigManager.getInstance().setUpdateTime(JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{ 48980 , 59 , 36 , 49 , 58 , 7 , 55 , 38 , 49 , 49 , 58 , 0 , 61 , 57 , 49 , 59 , 33 , 32 }), cacheObj, -1L));
        adFlag = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 48554 , 216 , 207 , 218 , 207 , 203 , 222 , 248 , 207 , 218 , 197 , 216 , 222 , 249 , 194 , 197 , 221 , 229 , 216 , 233 , 198 , 195 , 201 , 193 }), cacheObj, 0);
        // Fallback 1, so isMediaMode is true when the key is absent.
        mediaMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 44725 , 193 , 199 , 220 , 210 , 210 , 208 , 199 , 246 , 217 , 220 , 214 , 222 , 244 , 211 , 193 , 208 , 199 , 230 , 217 , 220 , 209 , 208 }), cacheObj, 1);
        this.jumpMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 29850 , 255 , 226 , 234 , 245 , 233 , 239 , 232 , 255 , 200 , 255 , 234 , 245 , 232 , 238 , 206 , 243 , 247 , 255 , 202 , 245 , 243 , 244 , 238 }), cacheObj, 0);
        this.layerType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 59080 , 160 , 167 , 184 , 157 , 187 , 173 , 172 , 156 , 161 , 165 , 173 , 187 }), cacheObj, 0);
        this.linkMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 33450 , 194 , 197 , 218 , 233 , 197 , 196 , 204 , 195 , 205 , 254 , 195 , 199 , 207 , 217 }), cacheObj, 0);
        // adFrame stays null unless this key yields a JSONObject.
        JSONObject frameObj = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{ 39957 , 101 , 103 , 122 , 120 , 122 , 87 , 122 , 122 , 102 , 97 , 84 , 118 , 97 , 124 , 99 , 124 , 97 , 108 }), cacheObj);
        if (frameObj != null) {
            this.adFrame = new Frame(frameObj);
        }
        this.closeDelay = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 46784 , 179 , 169 , 173 , 169 , 172 , 161 , 178 , 136 , 175 , 176 , 149 , 179 , 165 , 164 , 148 , 169 , 173 , 165 , 179 }), cacheObj, 0);
        this.skipDelay = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 27538 , 225 , 251 , 255 , 251 , 254 , 243 , 224 , 218 , 253 , 226 , 209 , 253 , 252 , 244 , 251 , 245 , 198 , 251 , 255 , 247 , 225 }), cacheObj, 0);
        // Fallback 1, so isSendMode is true when the key is absent.
        this.sendMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 35777 , 178 , 164 , 173 , 167 , 147 , 164 , 175 , 165 , 164 , 179 , 146 , 169 , 174 , 182 , 142 , 167 , 167 , 131 , 181 , 175 }), cacheObj, 1);
        JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 28272 , 1 , 5 , 25 , 19 , 27 , 63 , 0 , 21 , 30 , 35 , 19 , 21 , 30 , 21 , 36 , 9 , 0 , 21 }), cacheObj, -1);
        // Fallback 6, which is positive, so hasCacheLimit returns true for a config that omits
        // this key.
        this.maxShowCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 21909 , 226 , 244 , 252 , 225 , 193 , 252 , 248 , 240 , 220 , 251 , 194 , 240 , 244 , 254 , 219 , 240 , 225 , 226 , 250 , 231 , 254 }), cacheObj, 6);
        this.rewardMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 57468 , 14 , 25 , 11 , 29 , 14 , 24 , 53 , 18 , 43 , 25 , 29 , 23 , 50 , 25 , 8 , 11 , 19 , 14 , 23 }), cacheObj, 0);
        // Fallback 10 is the value passed on to DownloadCacheManager when the key is absent.
        this.concurrentDownloads = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 51664 , 160 , 177 , 162 , 177 , 188 , 188 , 181 , 188 , 148 , 188 , 180 , 158 , 165 , 189 , 163 }), cacheObj, 10);
        // Each of these three values is handed to the DownloadCacheManager singleton right after parsing.
        // The most recently built AdConfig therefore sets the cache limits for every user.
        DownloadCacheManager.getInstance().setConcurrentDownloads(this.concurrentDownloads);
        // Fallbacks of 3000 here and 4320 for expireMinutes below are what reach
        // DownloadCacheManager when these keys are missing.
        this.maxCacheSizeKb = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 8511 , 91 , 83 , 91 , 114 , 90 , 82 , 80 , 77 , 70 }), cacheObj, 3000);
        DownloadCacheManager.getInstance().setMaxCacheSizeKb(this.maxCacheSizeKb);
        this.expireMinutes = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 43081 , 45 , 37 , 45 , 15 , 32 , 37 , 44 , 12 , 49 , 57 , 32 , 59 , 44 , 4 , 32 , 39 }), cacheObj, 4320);
        DownloadCacheManager.getInstance().setExpireMinutes(this.expireMinutes);
        // Created before the array is checked, so positionMap is never null, only possibly empty.
        this.positionMap = new HashMap<Integer, MaterialInfo>();
        JSONArray positionArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{ 9454 , 158 , 156 , 129 , 131 , 129 , 189 , 154 , 151 , 130 , 139 , 162 , 135 , 157 , 154 }), cacheObj);
        if (positionArray != null) {
            int len = positionArray.length();
            for (int i = 0; i < len; ++i) {
                try {
                    // Non-object elements throw JSONException and are silently dropped, with no
                    // log call in this loop.
                    JSONObject positionObj = positionArray.getJSONObject(i);
                    if (positionObj != null) {
                        MaterialInfo materialInfo = new MaterialInfo(positionObj);
                        // Keyed by the material's own display type, so two elements with the same
                        // type keep only the later one.
                        this.positionMap.put(materialInfo.getDisplayType(), materialInfo);
                    }
                } catch (JSONException e) {
                }
            }
        }
        // packageName and channel must be read before the PackageInfoUtil.update call further
        // down, which receives both of them.
        this.packageName = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{ 39833 , 243 , 234 , 202 , 253 , 242 , 204 , 235 , 245 }), cacheObj);
        this.channel = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{ 18508 , 38 , 63 , 31 , 40 , 39 , 26 , 41 , 62 }), cacheObj);
        this.loopCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 31141 , 214 , 205 , 202 , 210 , 241 , 204 , 200 , 192 }), cacheObj, 0);
        this.title = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{ 761 , 154 , 150 , 148 , 137 , 149 , 144 , 152 , 151 , 154 , 156 , 173 , 156 , 129 , 141 , 169 , 139 , 156 , 159 , 144 , 129 }), cacheObj);
        JSONObject popupObj = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{ 53333 , 56 , 52 , 59 , 49 , 52 , 33 , 58 , 39 , 44 , 22 , 58 , 59 , 33 , 39 , 58 , 57 , 28 , 59 , 51 , 58 }), cacheObj);
        if (popupObj != null) {
            this.popupConfig = new AdSwitchInfo(popupObj);
        }
        JSONObject floatObj = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{ 41066 , 25 , 26 , 15 , 9 , 3 , 11 , 6 , 47 , 12 , 12 , 15 , 9 , 30 }), cacheObj);
        if (floatObj != null) {
            actionInfo = new ActionInfo(floatObj);
        }
        this.sign = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{ 12523 , 133 , 132 , 157 , 142 , 135 , 191 , 142 , 134 , 155 , 135 , 138 , 159 , 142 , 169 , 140 }), cacheObj);
        this.holdSeconds = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 64597 , 59 , 52 , 33 , 60 , 35 , 48 , 25 , 52 , 44 , 58 , 32 , 33 }), cacheObj, 0);
        // Runs on every construction and uses the context from VivoAdHelper.from(), with null as
        // its last argument. It sees the packageName and channel values parsed just above.
        PackageInfoUtil.update(VivoAdHelper.from().getContext(), this.packageName, this.channel, null);
        this.autoPlayMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 63213 , 142 , 130 , 130 , 134 , 132 , 136 , 172 , 142 , 142 , 136 , 158 , 158 }), cacheObj, 0);
        JSONArray slotArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{ 20357 , 241 , 234 , 245 , 198 , 228 , 247 , 225 , 193 , 209 , 202 , 201 , 236 , 246 , 241 }), cacheObj);
        if (slotArray != null) {
            // The map is created whenever the array exists, even with zero elements.
            // getViewabilityConfig can still return null when no entry matches the requested key.
            this.slotMap = new HashMap<Integer, ViewabilityConfig>();
            for (int i = 0; i < slotArray.length(); i++) {
                try {
                    JSONObject slotObj = slotArray.getJSONObject(i);
                    if (slotObj != null) {
                        ViewabilityConfig viewabilityConfig = new ViewabilityConfig(slotObj);
                        // The key is the parsed viewWidth field, so getViewabilityConfig must be
                        // called with that value. A duplicate width replaces the earlier entry.
                        this.slotMap.put(viewabilityConfig.viewWidth, viewabilityConfig);
                    }
                } catch (JSONException e1m) {
                    // Unlike the positionMap loop, a failing element here is printed through
                    // VADLog.print before being skipped.
                    VADLog.print(e1m);
                }
            }
        }
        this.slotCount = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 21275 , 120 , 119 , 116 , 104 , 126 , 89 , 111 , 117 , 75 , 116 , 104 , 114 , 111 , 114 , 116 , 117 , 94 , 127 , 88 , 122 , 105 , 127 }), cacheObj, 0);
        this.blockSize = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 41489 , 125 , 112 , 127 , 117 , 98 , 114 , 112 , 97 , 116 , 93 , 112 , 104 , 126 , 100 , 101 , 84 , 117 , 82 , 112 , 99 , 117 }), cacheObj, 0);
        this.delayMillis = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 65265 , 129 , 158 , 131 , 133 , 131 , 144 , 152 , 133 , 162 , 146 , 131 , 148 , 148 , 159 , 189 , 144 , 136 , 158 , 132 , 133 , 180 , 149 , 178 , 144 , 131 , 149 }), cacheObj, 0);
        this.sceneType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 25102 , 107 , 106 , 109 , 111 , 124 , 106 , 79 , 96 , 106 , 70 , 59 , 93 , 102 , 97 , 121 , 94 , 124 , 103 , 97 , 124 , 103 , 122 , 119 }), cacheObj, 0);
        // The array, which may be null when the key is missing, is handed to Slot.parseList as is.
        // guideList holds whatever that method returns.
        this.guideList = Slot.parseList(JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{ 30662 , 169 , 168 , 163 , 146 , 169 , 179 , 165 , 174 , 143 , 168 , 160 , 169 , 181 }), cacheObj));
        this.preloadMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 21787 , 105 , 107 , 112 , 75 , 105 , 126 , 119 , 116 , 122 , 127 }), cacheObj, 0);
        // Fallback 1552, which getFeatureMask returns when the key is absent.
        this.featureMask = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 61564 , 20 , 73 , 54 , 9 , 17 , 12 , 40 , 5 , 12 , 25 }), cacheObj, 1552);
        this.pageMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 56372 , 89 , 85 , 76 , 96 , 70 , 85 , 90 , 71 , 68 , 85 , 70 , 81 , 90 , 87 , 77 }), cacheObj, 0);
        // Fallback 1, and isTestMode treats any non-zero value as on, so test mode reports true
        // when the key is missing.
        this.testMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 24522 , 185 , 191 , 186 , 186 , 165 , 184 , 190 , 152 , 175 , 185 , 186 }), cacheObj, 1);
        JsonParserUtil.getFloat(decrypt_string.decrypt(new int[]{ 3063 , 148 , 155 , 158 , 148 , 156 , 186 , 152 , 153 , 158 , 131 , 152 , 133 , 163 , 158 , 154 , 146 }), cacheObj, 1.5f);
        this.shareMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 41055 , 44 , 58 , 51 , 57 , 27 , 58 , 57 , 54 , 49 , 54 , 43 , 54 , 48 , 49 , 29 , 43 , 49 , 9 , 54 , 58 , 40 }), cacheObj, 0);
        // Fallback 1, which getHideMode returns when the key is absent.
        this.hideMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 43775 , 155 , 134 , 171 , 141 , 150 , 152 , 152 , 154 , 141 , 171 , 134 , 143 , 154 }), cacheObj, 1);
        this.brandMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 6318 , 199 , 221 , 221 , 219 , 203 , 202 , 254 , 207 , 205 , 197 , 207 , 201 , 203 , 224 , 207 , 195 , 203 }), cacheObj, 0);
        this.scaleMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 58843 , 178 , 168 , 168 , 174 , 190 , 191 , 146 , 181 , 168 , 175 , 186 , 183 , 183 , 190 , 191 , 136 , 175 , 186 , 175 , 190 }), cacheObj, 0);
        this.tipMode = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{ 1076 , 71 , 80 , 95 , 98 , 93 , 80 , 81 , 91 , 102 , 81 , 68 , 91 , 70 , 64 }), cacheObj, 0);
        JSONObject containerObj = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{ 48075 , 185 , 174 , 188 , 170 , 185 , 175 , 136 , 164 , 165 , 173 , 162 , 172 }), cacheObj);
        // videoOptions is built only for mode 9, the same mode that also changes the nativeFlag
        // fallback above.
        if (mode == 9) {
            videoOptions = new AdContainer(containerObj);
        }
        String intListKey = decrypt_string.decrypt(new int[]{ 32113 , 23 , 29 , 20 , 9 , 24 , 19 , 29 , 20 , 51 , 16 , 31 , 31 , 20 , 3 , 52 , 9 , 1 , 16 , 31 , 21 , 37 , 24 , 28 , 20 });
        // JSONObject.isNull is true both for a missing key and for an explicit JSON null, and both
        // cases leave fallbackMode null.
        if (cacheObj.isNull(intListKey)) {
            this.fallbackMode = null;
        } else {
            this.fallbackMode = JsonParserUtil.getInt(intListKey, cacheObj);
        }
        JSONObject intListObj = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{ 24978 , 225 , 255 , 243 , 254 , 254 , 209 , 243 , 224 , 246 , 219 , 252 , 244 , 253 }), cacheObj);
        // pageConfig and downloadSettings (below) each stay null unless their key yields a
        // JSONObject.
        if (intListObj != null) {
            pageConfig = new AdSize(intListObj);
        }
        JSONObject pageObj = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{ 52085 , 20 , 17 , 48 , 22 , 26 , 27 , 54 , 26 , 27 , 19 , 28 , 18 }), cacheObj);
        if (pageObj != null) {
            downloadSettings = new AdCombinedInfo(pageObj);
        }
    }

    /**
     * Returns the parsed value, which is 60 when the key was absent.
     */
    public int getLoadExpire() {
        return loadExpire;
    }

    /**
     * Only exactly 1 counts; 0, 2 or any other value returns false.
     */
    public boolean isRewardMode() {
        return rewardMode == 1;
    }

    /**
     * Returns 15 when the key was absent.
     */
    public int getBidTimeout() {
        return bidTimeout;
    }

    /**
     * renderMode falls back to 0, so both this and isRenderModeOne are false when the key is
     * missing.
     */
    public boolean isRenderModeTwo() {
        return renderMode == 2;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    public boolean isAutoMode() {
        return autoMode == 1;
    }

    public int getIconMode() {
        return iconMode;
    }

    /**
     * Only exactly 1 counts as on. The fallback 0 makes this false for a config without the key.
     */
    public boolean isMainSwitchOn() {
        return mainSwitch == 1;
    }

    /**
     * Depends on layoutStyle when the key is absent: 15 for style 1 and 30 otherwise.
     */
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Uses != 0 rather than == 1, so 2 or -1 also count as on, and the fallback 1 makes this true
     * by default.
     */
    public boolean isTestMode() {
        return testMode != 0;
    }

    /**
     * Looks up a fixed key in extraParams and returns the value only when it is a String. A null
     * map, a missing key, or a non-String value all lead to the fixed string returned at the end.
     */
    public String getExtraParam() {
        Map<String, Object> map = extraParams;
        if (map != null) {
            Object value = map.get(decrypt_string.decrypt(new int[]{ 53275 , 82 , 85 , 72 , 79 , 90 , 87 , 87 }));
            if (value != null && value instanceof String) {
                return (String) value;
            }
        }
        return decrypt_string.decrypt(new int[]{ 48586 });
    }

    /**
     * True when the key is absent, because splashMode falls back to 1.
     */
    public boolean isSplashMode() {
        return splashMode == 1;
    }

    public int getIntervalType() {
        return intervalType;
    }

    public boolean isSceneMode() {
        return sceneMode == 1;
    }

    /**
     * Only exactly 1 counts; the fallback 0 makes this false when the key is missing.
     */
    public boolean isStartup() {
        return startupFlag == 1;
    }

    /**
     * True when the key is absent, because mediaMode falls back to 1.
     */
    public boolean isMediaMode() {
        return mediaMode == 1;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    /**
     * Inverted compared with the other helpers. It is true when interactMode is 0, which includes
     * the case where the key is missing.
     */
    public boolean isInteractModeOff() {
        return interactMode == 0;
    }

    public int getBrandMode() {
        return brandMode;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getChannel() {
        return channel;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public int getBlockSize() {
        return blockSize;
    }

    public int getTriggerCount() {
        return triggerCount;
    }

    /**
     * May be null when the source key was missing or did not hold an object.
     */
    public AdSwitchInfo getPopupConfig() {
        return popupConfig;
    }

    public int getPageMode() {
        return pageMode;
    }

    /**
     * Returns 1 when the key was absent.
     */
    public int getPriority() {
        return priority;
    }

    public int getRefreshMode() {
        return refreshMode;
    }

    public int getHoldSeconds() {
        return holdSeconds;
    }

    public int getButtonMode() {
        return buttonMode;
    }

    public String getSign() {
        return sign;
    }

    /**
     * Returns exactly what Slot.parseList produced in the constructor, which may have been given a
     * null array.
     */
    public List<Slot> getGuideList() {
        return guideList;
    }

    /**
     * Returns 2 when the key was absent, unlike most ints here, which default to 0.
     */
    public int getPlayMode() {
        return playMode;
    }

    /**
     * Returns 80 when the key was absent.
     */
    public int getLoadPriority() {
        return loadPriority;
    }

    public int getStrategyLevel() {
        return strategyLevel;
    }

    /**
     * Returns 3 when the key was absent.
     */
    public int getCacheCount() {
        return cacheCount;
    }

    public int getDelayMillis() {
        return delayMillis;
    }

    /**
     * Only types 9 and 5 have an effect: 9 copies loadCount and 5 copies refreshSeconds into the
     * AdConfigManager singleton, and any other type does nothing. It can be called repeatedly;
     * each call writes the same parsed value again.
     */
    public void applyTypeSettings(int type) {
        if (type == 9) {
            AdConfigManager.getInstance().setLoadCount(loadCount);
        } else if (type == 5) {
            AdConfigManager.getInstance().setRefreshSeconds(refreshSeconds);
        }
    }

    /**
     * Null unless the source JSON held an object under the frame key.
     */
    public Frame getAdFrame() {
        return adFrame;
    }

    public AdCombinedInfo getDownloadSettings() {
        return downloadSettings;
    }

    public int getTriggerInterval() {
        return triggerInterval;
    }

    /**
     * Returns null rather than an empty list when the source array was missing or empty. The
     * returned list is the field itself, not a copy.
     */
    public List<AdMedia> getItemList() {
        return itemList;
    }

    public int getAdFlag() {
        return adFlag;
    }

    public int getAnimationType() {
        return animationType;
    }

    /**
     * Non-null only when the constructor ran with mode 9.
     */
    public AdContainer getVideoOptions() {
        return videoOptions;
    }

    /**
     * Returns 1 when the key was absent.
     */
    public int getCloseMode() {
        return closeMode;
    }

    /**
     * Only exactly 1 counts; preloadMode falls back to 0.
     */
    public boolean isPreload() {
        return preloadMode == 1;
    }

    public int getAdType() {
        return adType;
    }

    public int getTipMode() {
        return tipMode;
    }

    /**
     * Returns whatever JsonParserUtil.getString gave for the key, since no fallback was passed.
     */
    public String getConfigTag() {
        return configTag;
    }

    public int getShareMode() {
        return shareMode;
    }

    /**
     * Null unless the source held an object under its key.
     */
    public AdStatusInfo getStatusInfo() {
        return statusInfo;
    }

    public int getDisplayLimit() {
        return displayLimit;
    }

    public int getDownloadSize() {
        return downloadSize;
    }

    /**
     * Depends on layoutStyle when the key is absent: 10 for style 1 and 12 otherwise.
     */
    public int getLayerCount() {
        return layerCount;
    }

    /**
     * Returns the parsed value or, when the key was absent, the mode-dependent fallback of 511,
     * 383 or 447.
     */
    public int getNativeFlag() {
        return nativeFlag;
    }

    public int getLayoutStyle() {
        return layoutStyle;
    }

    public int getSlotCount() {
        return slotCount;
    }

    public int getLoopCount() {
        return loopCount;
    }

    /**
     * The single layout config, separate from the per-type entries returned by getStrategyMap.
     */
    public AdLayoutConfig getStrategy() {
        return strategy;
    }

    public int getSkipDelay() {
        return skipDelay;
    }

    public String getTitle() {
        return title;
    }

    public int getCloseDelay() {
        return closeDelay;
    }

    /**
     * Returns 5 when the key was absent.
     */
    public int getRetryLimit() {
        return retryLimit;
    }

    public AdSize getPageConfig() {
        return pageConfig;
    }

    public int getSkipMode() {
        return skipMode;
    }

    public int getScrollMode() {
        return scrollMode;
    }

    /**
     * Returns 1 when the key was absent.
     */
    public int getHideMode() {
        return hideMode;
    }

    public ActionInfo getActionInfo() {
        return actionInfo;
    }

    /**
     * Returns the field itself, so it can be null, and changes a caller makes to the map are seen
     * by this instance.
     */
    public HashMap<Integer, AdLayoutConfig> getStrategyMap() {
        return strategyMap;
    }

    public int getClickFlag() {
        return clickFlag;
    }

    /**
     * Never null, since the constructor always creates it. Entries are keyed by each
     * MaterialInfo's display type.
     */
    public HashMap<Integer, MaterialInfo> getPositionMap() {
        return positionMap;
    }

    public int getCacheMode() {
        return cacheMode;
    }

    public int getSceneType() {
        return sceneType;
    }

    /**
     * Never null after construction. It returns the same map instance each time, not a copy.
     */
    public Map<String, Object> getCustomParams() {
        return customParams;
    }

    public int getJumpMode() {
        return jumpMode;
    }

    public int getWindowMode() {
        return windowMode;
    }

    /**
     * May return null, so a caller that unboxes it to int must check for null first.
     */
    public Integer getFallbackMode() {
        return fallbackMode;
    }

    /**
     * Returns 5 when the key was absent.
     */
    public int getCacheLimit() {
        return cacheLimit;
    }

    public int getDataMode() {
        return dataMode;
    }

    /**
     * Returns 6 when the key was absent.
     */
    public int getMaxShowCount() {
        return maxShowCount;
    }

    /**
     * Returns 1552 when the key was absent.
     */
    public int getFeatureMask() {
        return featureMask;
    }

    /**
     * Only exactly 1 counts; autoPlayMode falls back to 0.
     */
    public boolean isAutoPlay() {
        return autoPlayMode == 1;
    }

    public int getLinkMode() {
        return linkMode;
    }

    public boolean isRenderModeOne() {
        return renderMode == 1;
    }

    public int getLayerType() {
        return layerType;
    }

    /**
     * True when the key is absent, because sendMode falls back to 1.
     */
    public boolean isSendMode() {
        return sendMode == 1;
    }

    /**
     * Returns null both when slotMap was never created and when no entry has this key. The key
     * must match a parsed viewWidth.
     */
    public ViewabilityConfig getViewabilityConfig(int type) {
        HashMap<Integer, ViewabilityConfig> map = this.slotMap;
        if (map != null) {
            return map.get(type);
        }
        return null;
    }

    /**
     * Returns 1800 when the key was absent.
     */
    public long getRefreshInterval() {
        return refreshInterval;
    }

    /** How the ad's positions are ordered; no response key carries it, so it stays 0. */
    private int sortMode;

    public int getSortMode() {
        return sortMode;
    }

    /** Whether the ad's cached material count is limited (a positive max show count). */
    public boolean hasCacheLimit() {
        // With the fallback of 6 this returns true for a config that omits the key. Only a parsed
        // value of 0 or below gives false.
        return getMaxShowCount() > 0;
    }
}
