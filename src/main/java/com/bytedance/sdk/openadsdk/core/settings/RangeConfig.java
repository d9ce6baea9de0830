/*
 * Combines two kinds of state. Each instance carries one integer mode read from JSON and is
 * reached per ad through AdModel.getInspireInfo. Static fields hold a process-wide switch,
 * interval, threshold and two lists of inclusive integer ranges, all filled by parseConfig. Until
 * parseConfig has run, the switch, interval and threshold read 0 and both lists are empty, so
 * isInRanges returns false. isInRanges tests an age against either the primary or the secondary
 * list.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.common.decrypt_string;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RangeConfig {
    public RangeConfig(JSONObject jsonObject) {
        String modeKey = decrypt_string.decrypt(new int[]{22126, 7, 29, 49, 7, 0, 29, 11, 28, 26, 49, 15, 10});
        // A missing key gives mode 0, the same value getMode returns when there is no model or
        // config.
        this.mode = jsonObject.optInt(modeKey, 0);
    }

    /**
     * Writes only mode; a JSONException is ignored and the object is left unchanged.
     */
    public void writeJson(JSONObject object) {
        String modeKey = decrypt_string.decrypt(new int[]{3475, 250, 224, 204, 250, 253, 224, 246, 225, 231, 204, 242, 247});
        try {
            object.put(modeKey, mode);
        } catch (JSONException e) {

        }
    }

    private int mode;

    private static RangeConfig getConfig(AdModel model) {
        if (null == model) {
            return null;
        }

        return model.getInspireInfo();
    }


    public static int getMode(AdModel model) {
        RangeConfig config = getConfig(model);
        if (null == config) {
            return 0;
        }
        return config.mode;
    }

    //总开关
    private static int switchFlag;
    private static int interval;

    private static int threshold;

    private static final ArrayList<int[]> primaryRanges = new ArrayList<>();
    private static final ArrayList<int[]> secondaryRanges = new ArrayList<>();

    //抽取当前总配置
    public static void parseConfig(JSONObject data) {
        String configKey = decrypt_string.decrypt(new int[]{37531, 250, 235, 235, 196, 248, 244,
                246, 246, 244, 245, 196, 248, 244, 245, 253, 242, 252});
        JSONObject jsObj = data.optJSONObject(configKey);
        // A missing section returns early and keeps whatever values an earlier call stored.
        if (jsObj == null) {
            return;
        }

        String switchKey = decrypt_string.decrypt(new int[]{27212, 37, 34, 63, 41, 62, 56, 19, 45, 40, 19, 47, 35, 34, 56,
                62, 35, 32});
        // Any exception stops parsing at that point, so fields assigned before it keep their new
        // values and the rest keep their old ones.
        try {
            switchFlag = jsObj.optInt(switchKey);
            String intervalKey = decrypt_string.decrypt(new int[]{20862, 23, 16, 13, 27, 12, 10, 33, 31, 26, 33, 12, 27, 15,
                    33, 16, 11, 19});
            // Missing keys fall back to interval 2 and threshold 5, whereas switchFlag falls back
            // to 0 and so reads as off.
            interval = jsObj.optInt(intervalKey, 2);
            String thresholdKey = decrypt_string.decrypt(new int[]{30418, 187, 188, 161, 183, 160, 166, 141, 179, 182, 141,
                    166, 189, 179, 161, 166, 141, 191, 179, 170, 141, 166, 187, 191, 183});
            threshold = jsObj.optInt(thresholdKey, 5);

            String primaryListKey = decrypt_string.decrypt(new int[]{13189, 236, 235, 246, 224, 247, 241, 218, 228, 225, 218,
                    245, 241, 218, 246, 237, 234, 242, 218, 241, 236, 232, 224});
            JSONArray primaryList = jsObj.optJSONArray(primaryListKey);
            // A non-empty list replaces the previous ranges, keeping only two-element array
            // entries. A list made only of malformed entries therefore leaves no primary ranges,
            // and every age tests false.
            if (primaryList != null && primaryList.length() > 0) {
                primaryRanges.clear();
                for (int i = 0; i < primaryList.length(); i++) {
                    JSONArray range = primaryList.optJSONArray(i);
                    if (range != null && range.length() == 2) {
                        //添加到一区
                        int[] r = new int[2];
                        // optInt gives 0 for a bound it cannot read as a number, so a pair whose
                        // first value is not numeric becomes 0 to its second value.
                        r[0] = range.optInt(0);
                        r[1] = range.optInt(1);
                        primaryRanges.add(r);
                    }
                }
            } else {
                //无效配置，则使用默认配置
                primaryRanges.clear();
                // A missing or empty list falls back to the single range 0 to 15.
                primaryRanges.add(new int[]{0, 15});
            }

            String secondaryListKey = decrypt_string.decrypt(new int[]{12933, 236, 235, 246, 224, 247, 241, 218, 228, 225, 218,
                    243, 225, 218, 246, 237, 234, 242, 218, 241, 236, 232, 224});
            JSONArray secondaryList = jsObj.optJSONArray(secondaryListKey);
            if (secondaryList != null && secondaryList.length() > 0) {
                secondaryRanges.clear();
                for (int i = 0; i < secondaryList.length(); i++) {
                    JSONArray range = secondaryList.optJSONArray(i);
                    if (range != null && range.length() == 2) {
                        //添加到二区
                        int[] r = new int[2];
                        r[0] = range.optInt(0);
                        r[1] = range.optInt(1);
                        secondaryRanges.add(r);
                    }
                }
            } else {
                //无效配置，则使用默认配置
                secondaryRanges.clear();
                // The secondary default has two ranges, 0 to 3 and 30 to 40.
                secondaryRanges.add(new int[]{0, 3});
                secondaryRanges.add(new int[]{30, 40});
            }
        } catch (Exception e) {
        }
    }

    public static boolean isSwitchOn() {
        // Only exactly 1 counts as on; 0, 2 or a missing key all read as off.
        return switchFlag == 1;
    }

    public static int getInterval() {
        return interval;
    }

    public static int getThreshold() {
        return threshold;
    }

    /**
     * 判断 age 是否落在配置的区间内
     *
     * @param isSecondary true : 二区 , false : 一区
     */
    public static boolean isInRanges(boolean isSecondary, int age) {
        // Both bounds are inclusive, and the first matching range ends the scan. With the
        // defaults, age 15 is primary but 16 is not, and age 35 is secondary through 30 to 40 but
        // 4 is not. A pair whose first value exceeds its second matches no age.
        boolean isIn = false;
        if (isSecondary) {
            for (int[] range : secondaryRanges) {
                //表示为二区
                if (age >= range[0] && age <= range[1]) {
                    isIn = true;
                    break;
                }
            }
        } else {
            for (int[] range : primaryRanges) {
                //表示为一区
                if (age >= range[0] && age <= range[1]) {
                    isIn = true;
                    break;
                }
            }
        }
        return isIn;

    }

}
