/*
 * Builds one ad response from a JSON object and keeps the object's full text. Scalar fields are
 * copied in directly. A roll array is split by priority into a normal and a special AdBaseInfo. A
 * group array becomes an ordered map from group id to AdConfigInfo lists, along with the names of
 * entries that pass isSizeFit. When an AdConfig is given, its getSortMode value is handed to each
 * parsed roll item and config entry. After construction, sourceType (1 unless setSourceType
 * changes it) decides which URL and deeplink pair getUrl and getDeeplink return.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.JsonReportUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdData implements Serializable {
    private String rawJson;
    private String appName;
    private String description;
    private String primaryUrl;
    private String secondaryUrl;
    private String primaryDeeplink;
    private String secondaryDeeplink;
    private String tag;
    /**
     * This initial value never survives construction, because the constructor always overwrites it
     * with the getString result for its key.
     */
    private String version = decrypt_string.decrypt(new int[]{49834});
    /**
     * Selects the pair used by getUrl and getDeeplink: 1 gives primary, 2 gives secondary, and any
     * other value gives a fixed string from decrypt_string.
     */
    private int sourceType = 1;
    private int state;
    private int retryLimit;
    private long serverTime;
    /**
     * Stays null unless the JSON holds a non-empty group array. The LinkedHashMap keeps groups in
     * array order. A repeated group id replaces the earlier list but keeps its first position.
     */
    private LinkedHashMap<Integer, LinkedList<AdConfigInfo>> groups;
    /**
     * Created at the same moment as groups, so it is null exactly when groups is null. Names are
     * collected across all groups in encounter order and may repeat.
     */
    private ArrayList<String> highPriorityIds;
    private boolean visible = true;
    private boolean reported = false;
    /**
     * Left null when the category array is absent.
     */
    private List<Integer> categories;
    /**
     * Set from the last roll item with priority 2, otherwise null.
     */
    private AdBaseInfo specialAd;
    /**
     * Set from the last roll item with priority 0 or 1, otherwise null.
     */
    private AdBaseInfo normalAd;

    public AdData(JSONObject jsonObject, AdConfig adConfig) {
        this.rawJson = jsonObject.toString();
        this.appName = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{29310,13,10,7,18,27,55,26}), jsonObject);
        this.description = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{23279,155,138,130,159,131,142,155,138,166,139}), jsonObject);
        this.primaryUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{31090,2,39,0,30}), jsonObject);
        this.secondaryUrl = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{38415,99,90,125,99}), jsonObject);
        this.serverTime = JsonParserUtil.getLong(decrypt_string.decrypt(new int[]{61969,102,112,120,101,66,101,104,125,116,69,120,124,116}), jsonObject, 0L);
        this.secondaryDeeplink = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{22527,147,169,150,154,136,171,134,143,154}), jsonObject);
        this.primaryDeeplink = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{27067,203,237,210,222,204,239,194,203,222}), jsonObject);
        this.version = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{54785,101,120,111,96,108,104,98,66,110,111,103,104,102,87,96,109,116,100}), jsonObject);
        this.state = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{14756,215,204,203,211,247,208,221,200,193,240,221,212,193}), jsonObject, 0);
        this.tag = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{28149,157,192,162,156,145,146,144,129,160,135,153}), jsonObject);
        // Passes 5 here, where the other int reads in this constructor pass 0.
        this.retryLimit = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{29958,113,111,98,97,99,114,71,118,118,99,103,116,82,111,107,99}), jsonObject, 5);
        JSONArray jsonArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{50626,163,176,167,163,143,163,178,178,171,172,165}), jsonObject);
        if (jsonArray != null) {
            this.categories = JsonReportUtil.toIntegerList(jsonArray);
        }

        JSONArray rollArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{35593,104,106,125,96,127,108,75,124,125,125,102,103,64,103,111,102,122}), jsonObject);
        AdBaseInfo item;
        if (rollArray != null && rollArray.length() > 0) {
            // Later items overwrite earlier ones of the same class, so the last one wins. For
            // priorities [1, 2, 0], normalAd is the third item and specialAd the second. An item
            // with any other priority, such as 3, fills neither field but still gets
            // reportProgress.
            for(int i = 0; i < rollArray.length(); ++i) {
                JSONObject itemJson = rollArray.optJSONObject(i);
                // optJSONObject returns null for a missing or non-object entry, so such entries
                // are skipped, including their reportProgress call.
                if (itemJson != null) {
                    item = new AdBaseInfo(itemJson);
                    if (item.getPriority() == 0 || item.getPriority() == 1) {
                        this.normalAd = item;
                    } else if (item.getPriority() == 2) {
                        this.specialAd = item;
                    } else {
                        item.getPriority();
                    }

                    if (adConfig != null) {
                        item.reportProgress(adConfig.getSortMode());
                    }
                }
            }
        }

        JSONArray gidArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{20468,146,152,155,149,128,184,149,141,145,134,189,154,146,155,135}), jsonObject);
        if (gidArray != null && gidArray.length() > 0) {
            this.groups = new LinkedHashMap<>();
            this.highPriorityIds = new ArrayList<>();

            // Each entry yields one group id and its config list. Entries are read with
            // optJSONObject, so a non-object entry is passed on as null.
            for(int i = 0; i < gidArray.length(); ++i) {
                JSONObject objectItem = gidArray.optJSONObject(i);
                int groupId = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{59083,168,164,165,173,162,172,152,168,174,165,174}), objectItem);
                JSONArray configArray = JsonParserUtil.getJSONArray(decrypt_string.decrypt(new int[]{58510,232,226,225,239,250,194,239,247,235,252,205,225,224,232,231,233,199,224,232,225,253}), objectItem);
                LinkedList<AdConfigInfo> configList = new LinkedList<>();
                // A group without a config array is left out of the map entirely. An empty array
                // still adds the group with an empty list.
                if (configArray != null) {
                    for(int j = 0; j < configArray.length(); ++j) {
                        JSONObject configJson = configArray.optJSONObject(j);
                        AdConfigInfo configInfo = new AdConfigInfo(configJson);
                        String adId = configInfo.getName();
                        // A name enters highPriorityIds only when isSizeFit is true, but every
                        // config still goes into its group's list.
                        if (configInfo.isSizeFit()) {
                            this.highPriorityIds.add(adId);
                        }

                        configList.add(configInfo);
                        if (adConfig != null) {
                            configInfo.setRequestTime(adConfig.getSortMode());
                        }
                    }

                    this.groups.put(groupId, configList);
                }
            }
        }

    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public String getVersion() {
        return this.version;
    }

    public ArrayList<String> getHighPriorityIds() {
        return this.highPriorityIds;
    }

    public String getTag() {
        return this.tag;
    }

    public LinkedHashMap<Integer, LinkedList<AdConfigInfo>> getGroups() {
        return this.groups;
    }

    public String getSecondaryUrl() {
        return this.secondaryUrl;
    }

    public String getPrimaryUrl() {
        return this.primaryUrl;
    }

    public AdBaseInfo getSpecialAd() {
        return this.specialAd;
    }

    /**
     * Sets state to 1 and returns the assigned value, which is always 1.
     */
    public int markReady() {
        return this.state = 1;
    }

    public String getRawJson() {
        return this.rawJson;
    }

    public int getSourceType() {
        return this.sourceType;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Example: after setSourceType(2), this returns secondaryUrl. With the default of 1 it returns
     * primaryUrl. getDeeplink follows the same selection.
     */
    public String getUrl() {
        if (this.sourceType == 1) {
            return this.primaryUrl;
        } else {
            return this.sourceType == 2 ? this.secondaryUrl : decrypt_string.decrypt(new int[]{23948});
        }
    }

    public String getDeeplink() {
        if (this.sourceType == 1) {
            return this.primaryDeeplink;
        } else {
            return this.sourceType == 2 ? this.secondaryDeeplink : decrypt_string.decrypt(new int[]{6238});
        }
    }

    public long getServerTime() {
        return this.serverTime;
    }

    public int getRetryLimit() {
        return this.retryLimit;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isReported() {
        return this.reported;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public List<Integer> getCategories() {
        return this.categories;
    }

    public AdBaseInfo getNormalAd() {
        return this.normalAd;
    }

    /**
     * Always returns null.
     */
    public Object getStyleCondition() {
        return null;
    }
    private int orientation;

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
    private long styleTimeout;

    public long getStyleTimeout() {
        return styleTimeout;
    }
    private String styleUrl;

    public String getStyleUrl() {
        return styleUrl;
    }
    private String templateName;

    public String getTemplateName() {
        return templateName;
    }
    private boolean dynamicLoaded;

    public void setDynamicLoaded(boolean dynamicLoaded) {
        this.dynamicLoaded = dynamicLoaded;
    }
    private String styleConfig;

    public String getStyleConfig() {
        return styleConfig;
    }
    private String styleData;

    public String getStyleData() {
        return styleData;
    }
}
