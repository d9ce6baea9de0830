/*
 * Parses an end-card configuration from a JSON object, writes it back as two optional sections,
 * and answers per-ad questions through static helpers that look the config up on an AdModel. The
 * constructor reads a detail section, whose mere presence sets enabled, and a separate style
 * section built into an AdStyleConfig; toJson writes each section only when it was parsed.
 * canShowAd and reportCheck apply the same gates in the same order: config present, ad not closed,
 * play rate not 2, enabled, daily count under the settings maximum. incrementDailyCount and
 * getDailyCount each keep a per-day count in a key-value store, keyed by a year-and-day number.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.text.TextUtils;

import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.StoreFactory;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.common.decrypt_string;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class EndCardConfig {
    // 广告配置属性
    private boolean enabled; // 是否启用
    private boolean skippable; // 是否可跳过
    /**
     * Parsed with a default of 5; getLimitCount replaces any value outside 1..5 with 5.
     */
    private int limitCount; // 限制次数
    /**
     * Parsed with a default of 2; isSingleDisplay treats only 1 as single display, so the default
     * gives false.
     */
    private int displayMode; // 展示模式
    private String title; // 广告标题
    private String actionText; // 行为提示文本
    /**
     * Parsed with a default of 0. A value of 1 selects a different fallback action text, both in
     * the constructor and in getActionText.
     */
    private int type; // 广告类型
    /**
     * Null unless the style section was present. hasStyleConfig, getSize and every style getter
     * check for null before reading it.
     */
    private AdStyleConfig styleConfig; // 样式配置

    // 定义解析JSON方法
    public EndCardConfig(JSONObject json) {
        // A null JSON leaves every field at its Java default: enabled false, styleConfig null,
        // numbers 0 and strings null.
        if(json == null){
            return;
        }
        JSONObject config;
        config = json.optJSONObject(decrypt_string.decrypt(new int[]{43518,141,142,146,159,141,150,161,157,159,140,154}));
        if(config!= null){
            // Enabled depends on the detail section existing, not on a flag inside it. Without the
            // section, the other detail fields keep their Java defaults rather than the defaults
            // given below.
            enabled = true;
            skippable = config.optBoolean(decrypt_string.decrypt(new int[]{8974,109,98,103,109,101,81,97,96,81,109,98,97,125,107}),false);
            limitCount = config.optInt(decrypt_string.decrypt(new int[]{25954,1,3,16,6,61,17,22,3,27,61,1,13,23,12,22,61,6,13,21,12}),5);
            displayMode = config.optInt(decrypt_string.decrypt(new int[]{1361,50,48,35,53,14,50,61,56,50,58,14,48,35,52,48}),2);
            // Each opt call falls back to its given default when the key is absent or not
            // convertible, so even an empty detail section yields a complete config.
            title = config.optString(decrypt_string.decrypt(new int[]{13242,217,219,200,222,229,206,223,194,206}),decrypt_string.decrypt(new int[]{55760,86582,112917,82341,113606,107260,104409,113769,100164,109816}));
            // Type is read before the action text because its value decides which default the
            // action text gets.
            type = config.optInt(decrypt_string.decrypt(new int[]{46404,55,52,40,37,55,44,27,39,37,54,32,27,55,48,61,40,33,27,45,32}),0);
            if(type == 1){
                actionText = config.optString(decrypt_string.decrypt(new int[]{12636,63,61,46,56,3,40,51,44,3,40,57,36,40}),decrypt_string.decrypt(new int[]{49811,108244,101523,108244,106629,111146,103272,101397,84848,107623,105353}));
            } else {
                actionText = config.optString(decrypt_string.decrypt(new int[]{12636,63,61,46,56,3,40,51,44,3,40,57,36,40}),decrypt_string.decrypt(new int[]{10644,88365,96367,107623,108280}));
            }
        }
        // Parsed independently of the detail section, so a config can carry style values while
        // still being disabled.
        JSONObject adStyleConfigJson = json.optJSONObject(decrypt_string.decrypt(new int[]{10858,25,26,6,11,25,2,53,3,9,5,4}));
        if(adStyleConfigJson != null){
            AdStyleConfig adStyleConfig = new AdStyleConfig();
            adStyleConfig.setHeight(adStyleConfigJson.optInt(decrypt_string.decrypt(new int[]{18814,13,14,18,31,13,22,33,23,29,17,16,33,22,27,23,25,22,10}),72));
            adStyleConfig.setWidth(adStyleConfigJson.optInt(decrypt_string.decrypt(new int[]{48832,179,176,172,161,179,168,159,169,163,175,174,159,183,169,164,180,168}),54));
            adStyleConfig.setDescription(adStyleConfigJson.optString(decrypt_string.decrypt(new int[]{61522,33,34,62,51,33,58,13,59,49,61,60,13,39,32,62}),decrypt_string.decrypt(new int[]{38475})));
            adStyleConfig.setClosedHeight(adStyleConfigJson.optInt(decrypt_string.decrypt(new int[]{34930,1,2,30,19,1,26,45,27,17,29,28,45,4,27,22,23,29,45,26,23,27,21,26,6}),126));
            adStyleConfig.setClosedWidth(adStyleConfigJson.optInt(decrypt_string.decrypt(new int[]{42195,160,163,191,178,160,187,140,186,176,188,189,140,165,186,183,182,188,140,164,186,183,167,187}),71));
            // Layout and app name pass no default, so a missing key gives the library defaults of
            // 0 and an empty string.
            adStyleConfig.setLayout(adStyleConfigJson.optInt(decrypt_string.decrypt(new int[]{51984,102,121,116,117,127,79,117,126,116,115,113,98,116,79,99,120,127,103,79,100,121,125,117})));
            adStyleConfig.setAppName(adStyleConfigJson.optString(decrypt_string.decrypt(new int[]{3557,147,140,129,128,138,186,128,139,129,134,132,151,129,186,145,128,157,145})));
            // Defaults to 5 here, the same value getCloseDelay returns when there is no style
            // section.
            adStyleConfig.setCloseDelay(adStyleConfigJson.optInt(decrypt_string.decrypt(new int[]{61457,120,114,126,127,78,98,121,126,102,78,101,120,124,116}),5));
            adStyleConfig.setPlayable(adStyleConfigJson.optBoolean(decrypt_string.decrypt(new int[]{13597,116,110,66,110,118,116,109,66,126,113,114,110,120}),false));
            // Assigned only after every setter has run, so styleConfig is never seen partly
            // filled.
            styleConfig = adStyleConfig;
        }
    }

    // 定义转换为JSON方法
    public void toJson(JSONObject jsonObject) {
        // The style section has its own try, so a JSONException there is printed and the detail
        // section is still attempted.
        if(styleConfig!=null){
            try {
                JSONObject adStyleConfigJson = new JSONObject();
                adStyleConfigJson.put(decrypt_string.decrypt(new int[]{9911,196,199,219,214,196,223,232,222,212,216,217,232,223,210,222,208,223,195}),styleConfig.getHeight());
                adStyleConfigJson.put(decrypt_string.decrypt(new int[]{40043,24,27,7,10,24,3,52,2,8,4,5,52,30,25,7}),styleConfig.getDescription());
                adStyleConfigJson.put(decrypt_string.decrypt(new int[]{17756,47,44,48,61,47,52,3,53,63,51,50,3,42,53,56,57,51,3,52,57,53,59,52,40}),styleConfig.getClosedHeight());
                adStyleConfigJson.put(decrypt_string.decrypt(new int[]{22921,250,249,229,232,250,225,214,224,234,230,231,214,255,224,237,236,230,214,254,224,237,253,225}),styleConfig.getClosedWidth());
                adStyleConfigJson.put(decrypt_string.decrypt(new int[]{47847,148,151,139,134,148,143,184,142,132,136,137,184,144,142,131,147,143}),styleConfig.getWidth());
                adStyleConfigJson.put(decrypt_string.decrypt(new int[]{52658,196,219,214,215,221,237,215,220,214,209,211,192,214,237,193,218,221,197,237,198,219,223,215}),styleConfig.getLayout());
                adStyleConfigJson.put(decrypt_string.decrypt(new int[]{56035,149,138,135,134,140,188,134,141,135,128,130,145,135,188,151,134,155,151}),styleConfig.getAppName());
                adStyleConfigJson.put(decrypt_string.decrypt(new int[]{43721,160,170,166,167,150,186,161,166,190,150,189,160,164,172}),styleConfig.getCloseDelay());
                adStyleConfigJson.put(decrypt_string.decrypt(new int[]{54574,71,93,113,93,69,71,94,113,77,66,65,93,75}),styleConfig.isPlayable());
                jsonObject.put(decrypt_string.decrypt(new int[]{53312,51,48,44,33,51,40,31,41,35,47,46}),adStyleConfigJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            // A disabled config writes no detail section, and the constructor sets enabled only
            // when that section exists.
            if(!enabled){
                return;
            }
            JSONObject detailConfigJson = new JSONObject();
            detailConfigJson.put(decrypt_string.decrypt(new int[]{59982,45,34,39,45,37,17,33,32,17,45,34,33,61,43}),skippable);
            detailConfigJson.put(decrypt_string.decrypt(new int[]{3419,56,58,41,63,4,40,47,58,34,4,56,52,46,53,47,4,63,52,44,53}),limitCount);
            detailConfigJson.put(decrypt_string.decrypt(new int[]{63268,71,69,86,64,123,71,72,77,71,79,123,69,86,65,69}),displayMode);
            detailConfigJson.put(decrypt_string.decrypt(new int[]{47906,65,67,80,70,125,86,71,90,86}),title);
            detailConfigJson.put(decrypt_string.decrypt(new int[]{3100,127,125,110,120,67,104,115,108,67,104,121,100,104}),actionText);
            detailConfigJson.put(decrypt_string.decrypt(new int[]{49487,60,63,35,46,60,39,16,44,46,61,43,16,60,59,54,35,42,16,38,43}),type);
            jsonObject.put(decrypt_string.decrypt(new int[]{43308,95,92,64,77,95,68,115,79,77,94,72}),detailConfigJson);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when every gate passes and hasRequiredFields holds for the model; a null
     * model or missing config gives false at the first check.
     */
    public static boolean canShowAd(AdModel model) {
        EndCardConfig endCard = getConfig(model);
        if (endCard == null) {
            return false;
        }
        // 关闭过，不在展示
        if (model.hasClosed()) {
            return false;
        }
        // A play rate of 2 blocks the end card before the enabled and daily-count checks run.
        if (model.getVideoPlayRate() == 2) {
            return false;
        }
        if (!endCard.enabled) {
            return false;
        }

        // The count resets whenever the stored date differs from the current one.
        if (getDailyCount() >= SdkContext.getSettings().getMaxDailyCount()) {
            return false;
        }

        // Reached only after all gates pass, so the result then depends on hasRequiredFields.
        return hasRequiredFields(model) && endCard.enabled;
    }

    /**
     * Runs the same gates as canShowAd but reports events instead of returning a result. When any
     * gate fails, nothing is reported.
     */
    public static void reportCheck(AdModel model) {
        EndCardConfig endCard = getConfig(model);
        if (endCard == null) {
            return;
        }
        // 关闭过，不在展示
        if (model.hasClosed()) {
            return;
        }
        if (model.getVideoPlayRate() == 2) {
            return;
        }
        if (!endCard.enabled) {
            return;
        }

        if (getDailyCount() >= SdkContext.getSettings().getMaxDailyCount()) {
            return;
        }

        // Sent for every ad that passes the gates, before the field check. The second event is
        // added only when hasRequiredFields fails.
        AdEventReporter.report(model,decrypt_string.decrypt(new int[]{31921,194,193,221,208,194,217,238,208,213}),decrypt_string.decrypt(new int[]{13325,100,107,82,126,125,97,108,126,101,82,110,108,127,105}));
        if (!hasRequiredFields(model)) {
            AdEventReporter.report(model,decrypt_string.decrypt(new int[]{31921,194,193,221,208,194,217,238,208,213}),decrypt_string.decrypt(new int[]{945,210,208,195,213,238,194,217,222,198,238,215,208,216,221}));
        }
    }

    private static boolean hasStyleConfig(AdModel model) {
        EndCardConfig endCard = getConfig(model);
        if (endCard == null) {
            return false;
        }
        // Needs a parsed style section and a render type other than 2; isVideoStyle and
        // isImageStyle split this case by the closed state.
        return endCard.styleConfig != null && model.getRenderType() != 2;
    }

    public static boolean isVideoStyle(AdModel model) {
        EndCardConfig endCard = getConfig(model);
        if (endCard == null) {
            return false;
        }
        // A closed ad uses the video style and an open one the image style, so at most one of the
        // two helpers returns true for a model.
        return hasStyleConfig(model) && model.hasClosed();
    }

    public static boolean isImageStyle(AdModel model) {
        EndCardConfig endCard = getConfig(model);
        if (endCard == null) {
            return false;
        }
        return hasStyleConfig(model) && !model.hasClosed();
    }


    public static String getTitle(AdModel model) {
        EndCardConfig endCard = getConfig(model);
        String title = decrypt_string.decrypt(new int[]{14512,111446,88181,106693,88742,82844,95929,89353,91684,85400});
        if (endCard == null) {
            return title;
        }
        // An empty or null configured title is replaced by the built-in fallback, as is a missing
        // config.
        return !TextUtils.isEmpty(endCard.title) ? endCard.title : title;
    }

    public static String getActionText(AdModel model) {
        EndCardConfig endCard = getConfig(model);
        String actionText = decrypt_string.decrypt(new int[]{64151,100910,109420,96100,95739});
        if (endCard == null) {
            return actionText;
        }
        // Type 1 has its own fallback text, returned when the configured text is empty.
        if (getType(model) == 1) {
            return TextUtils.isEmpty(endCard.actionText) ? decrypt_string.decrypt(new int[]{4856,95935,89336,95935,94446,90689,82691,89214,105243,95244,84962}) : endCard.actionText;
        }
        return !TextUtils.isEmpty(endCard.actionText) ? endCard.actionText : actionText;
    }

    public static int getType(AdModel model) {
        EndCardConfig endCard = getConfig(model);
        if (endCard == null) {
            return 0;
        }
        return endCard.type;
    }

    public static int getLimitCount(AdModel model) {
        EndCardConfig endCard = getConfig(model);
        if (endCard == null) {
            return 5;
        }
        // For example, 0 or 8 gives 5, while 3 gives 3.
        return endCard.limitCount > 0 && endCard.limitCount <= 5 ? endCard.limitCount : 5;
    }

    public static boolean isSingleDisplay(AdModel model) {
        EndCardConfig endCard = getConfig(model);
        if (endCard == null) {
            // A missing config counts as single display, while a parsed config without the key
            // gets 2 and so returns false.
            return true;
        }
        return endCard.displayMode == 1;
    }

    public static boolean isSkippable(AdModel model) {
        EndCardConfig endCard = getConfig(model);
        if (endCard == null) {
            // A missing config counts as skippable, while a parsed config without the key gets
            // false.
            return true;
        }
        return endCard.skippable;
    }

    public static boolean hasDescription(AdModel model) {
        EndCardConfig endCard = getConfig(model);
        if (endCard == null) {
            return false;
        }
        AdStyleConfig styleConfig = endCard.styleConfig;
        if (styleConfig == null) {
            return false;
        }
        return !TextUtils.isEmpty(styleConfig.getDescription());
    }

    public static String getDescription(AdModel model) {
        EndCardConfig endCard = getConfig(model);
        String description = decrypt_string.decrypt(new int[]{52698});
        if (endCard == null) {
            return description;
        }
        AdStyleConfig styleConfig = endCard.styleConfig;
        if (styleConfig == null) {
            return description;
        }
        // Unlike getTitle, an empty configured description is returned as it is, not replaced by
        // the fallback.
        return styleConfig.getDescription();
    }

    public static String getAppName(AdModel model) {
        EndCardConfig endCard = getConfig(model);
        String appName = decrypt_string.decrypt(new int[]{36043});
        if (endCard == null) {
            return appName;
        }
        AdStyleConfig styleConfig = endCard.styleConfig;
        if (styleConfig == null) {
            return appName;
        }
        // A parsed style section without the key yields the empty string from the constructor, not
        // this fallback.
        return styleConfig.getAppName();
    }

    public static int getLayout(AdModel model) {
        EndCardConfig endCard = getConfig(model);
        if (endCard == null) {
            return 0;
        }
        AdStyleConfig styleConfig = endCard.styleConfig;
        if (styleConfig == null) {
            return 0;
        }
        // Returns 0 when there is no config or style section, the same value a missing layout key
        // produces.
        return styleConfig.getLayout();
    }

    public static int[] getSize(AdModel model) {
        int[] size = new int[2];
        EndCardConfig endCard = getConfig(model);
        if (endCard == null || endCard.styleConfig == null) {
            return null;
        }

        // The result is {width, height}. For example, with parsed defaults an open ad gets {54,
        // 72} and a closed one {71, 126}.
        if (model.hasClosed()) {
            size[0] = endCard.styleConfig.getClosedWidth();
            size[1] = endCard.styleConfig.getClosedHeight();
        } else {
            size[0] = endCard.styleConfig.getWidth();
            size[1] = endCard.styleConfig.getHeight();
        }

        return size;
    }

    private static EndCardConfig getConfig(AdModel model) {
        // A null model is treated the same as a model without an end-card config, so every helper
        // falls back to its default.
        if (model == null) {
            return null;
        }
        return model.getEndCard();
    }

    /**
     * The day key combines Calendar.YEAR and Calendar.DAY_OF_YEAR, so it identifies a calendar date.
     * The -1 read default never matches a date, so the first call stores a count of 1.
     */
    private static int currentDayKey() {
        Calendar calendar = Calendar.getInstance();
        // For example, the 45th day of a year Y gives Y*1000+45. Day of year is at most 366, so
        // keys from different years never collide.
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
    }

    public static void incrementDailyCount() {
        int currentDay = currentDayKey();
        // No cap is applied here; canShowAd is where the stored count is compared with the
        // settings maximum.
        KeyValueStore spider = StoreFactory.getStore(null);
        int lastDay = spider.getInt(decrypt_string.decrypt(new int[]{49433,106,105,117,120,106,113,70,122,120,107,125,70,106,113,118,110,70,125,120,96}), -1);
        int count = spider.getInt(decrypt_string.decrypt(new int[]{59978,57,58,38,43,57,34,21,41,43,56,46,21,57,34,37,61,21,41,37,63,36,62}), 0);

        // The same date increments the count; any other date restarts it at 1. For example,
        // a stored count of 3 on one day becomes 1 on the next.
        if (lastDay == currentDay) {
            count++;
        } else {
            count = 1;
        }

        // Both values are written back, so the stored day moves to today even when the count
        // restarts.
        spider.putInt(decrypt_string.decrypt(new int[]{49433,106,105,117,120,106,113,70,122,120,107,125,70,106,113,118,110,70,125,120,96}), currentDay);
        spider.putInt(decrypt_string.decrypt(new int[]{59978,57,58,38,43,57,34,21,41,43,56,46,21,57,34,37,61,21,41,37,63,36,62}), count);
    }

    public static int getDailyCount() {
        int currentDay = currentDayKey();
        KeyValueStore spider = StoreFactory.getStore(null);
        // With nothing stored, the -1 default never equals a day key, so the method returns 0.
        int lastDay = spider.getInt(decrypt_string.decrypt(new int[]{39249,34,33,61,48,34,57,14,50,48,35,53,14,34,57,62,38,14,53,48,40}), -1);
        int count = spider.getInt(decrypt_string.decrypt(new int[]{23057,98,97,125,112,98,121,78,114,112,99,117,78,98,121,126,102,78,114,126,100,127,101}), 0);

        // A count stored on another date reads as 0 but is not cleared.
        return lastDay == currentDay ? count : 0;
    }

    public static boolean hasRequiredFields(AdModel model) {
        if(model == null){
            return false;
        }
        // Checks stop at the first failure, in this order: reward type, material list, first item,
        // image URL, then the final either-or condition.
        if(model.getRewardType() == null){
            return false;
        }
        if(!model.getRewardType().isValid()){
            return false;
        }
        if(model.getMaterialItems() == null || model.getMaterialItems().isEmpty()){
            return false;
        }
        // Only the first list item is checked. It is cast to MaterialItem, so the list must hold that
        // type.
        if(!model.getMaterialItems().get(0).isValid()){
            return false;
        }
        if(TextUtils.isEmpty(model.getImageUrl())){
            return false;
        }
        // The last requirement is met by either a non-empty feature config or a play info with a
        // non-empty label.
        return !TextUtils.isEmpty(model.getFeatureConfig()) || (model.getPlayInfo() != null && !TextUtils.isEmpty(model.getPlayInfo().getLabel()));
    }

    public static boolean isPlayable(AdModel model) {
        EndCardConfig endCard = getConfig(model);
        if (endCard == null) {
            return false;
        }
        AdStyleConfig styleConfig = endCard.styleConfig;
        if (styleConfig == null) {
            return false;
        }
        // False whenever no style section was parsed, whatever the model holds.
        return styleConfig.isPlayable();
    }

    public static int getCloseDelay(AdModel model) {
        EndCardConfig endCard = getConfig(model);
        if (endCard == null) {
            return 5;
        }
        AdStyleConfig styleConfig = endCard.styleConfig;
        if (styleConfig == null) {
            return 5;
        }
        // Falls back to 5 when no style section exists; a section without the key also gives 5
        // through the constructor default.
        return styleConfig.getCloseDelay();
    }
}
