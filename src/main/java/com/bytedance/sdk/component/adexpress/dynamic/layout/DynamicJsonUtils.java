/*
 * Parses ad template JSON strings, pulls a fixed sub-object out of the root, and either merges its
 * keys with caller objects or reads string values from it. Each method parses through
 * ExpressJsonUtils.toJsonObject, and an unparsable input or a missing section ends it early with
 * null or no change. Merging comes in two forms: copying only keys the target lacks, or overlaying
 * several objects in argument order. It also builds resource paths whose form depends on an
 * AdConfig flag.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import com.bytedance.sdk.component.adexpress.AdConfig;
import com.bytedance.sdk.component.adexpress.ExpressJsonUtils;
import com.common.decrypt_string;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicJsonUtils {

    /**
     * 合并模板配置段落
     */
    public static void mergeTemplateSection(String json, JSONObject targetObject) {
        JSONObject rootObj = ExpressJsonUtils.toJsonObject(json);
        // A null root means unusable input, so nothing is copied.
        if (rootObj == null) return;

        if (targetObject == null) {
            targetObject = new JSONObject();
        }

        JSONObject sectionObj = rootObj.optJSONObject(decrypt_string.decrypt(new int[]{61160, 158, 137, 132, 157, 141, 155}));
        if (sectionObj == null) return;

        // Keys already in the target keep their values: target {w:1} and section {w:2,h:3} leave
        // the target as {w:1,h:3}.
        copyMissingKeys(sectionObj, targetObject);
    }

    /**
     * 依次合并 baseObject、模板段落与 overrideObject，靠后的优先
     */
    public static JSONObject mergeTemplateSectionWith(String json, JSONObject overrideObject,
                                                      JSONObject baseObject) {
        JSONObject rootObj = ExpressJsonUtils.toJsonObject(json);
        if (rootObj == null) return null;

        if (overrideObject == null) {
            overrideObject = new JSONObject();
        }

        JSONObject sourceObject = rootObj.optJSONObject(
                decrypt_string.decrypt(new int[]{33163, 255, 227, 238, 230, 238, 221, 234, 231,
                        254, 238, 248}));
        // Later arguments win: base {a:1,b:1}, section {b:2} and override {b:3} give {a:1,b:3}. A
        // missing section is null and is skipped, and the result is a new object.
        return mergeJsonObjects(baseObject, sourceObject, overrideObject);
    }

    /**
     * 仅复制目标对象中缺失的键
     */
    private static void copyMissingKeys(JSONObject sourceObj, JSONObject targetObj) {
        // 防御性检查
        if (targetObj == null) {
            targetObj = new JSONObject();
        }
        if (sourceObj == null) return;

        Iterator<String> iterator = sourceObj.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // This has check is what separates it from mergeJsonObjects, which overwrites existing
            // keys.
            if (!targetObj.has(key)) {
                try {
                    targetObj.put(key, sourceObj.opt(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 合并多个JSON对象
     */
    public static JSONObject mergeJsonObjects(JSONObject... objects) {
        JSONObject result = new JSONObject();
        for (JSONObject jsonObject : objects) {
            // Null arguments are skipped, so any of them may be absent.
            if (jsonObject == null) continue;
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    // put replaces an earlier value under the same key, so the last object holding
                    // a key decides it; a key whose put throws is logged and left out while the
                    // rest continue.
                    result.put(key, jsonObject.opt(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 从模板中获取字符串数据
     */
    public static String getTemplateString(String json) {
        JSONObject rootObj = ExpressJsonUtils.toJsonObject(json);
        if (rootObj == null) return null;

        JSONObject sectionObj = rootObj.optJSONObject(decrypt_string.decrypt(new int[]{4223, 9, 30, 19, 10, 26, 12}));
        if (sectionObj == null) return null;

        // optString gives an empty string, not null, when the key is missing, so null here only
        // means unparsable input or no section.
        return sectionObj.optString(decrypt_string.decrypt(new int[]{31858, 22, 19, 6, 19}));
    }

    /**
     * 根据特定属性获取字符串
     */
    public static String getTemplateStringByKey(String json, String key) {
        JSONObject rootObj = ExpressJsonUtils.toJsonObject(json);
        if (rootObj == null) return null;

        JSONObject sectionObj = rootObj.optJSONObject(
                decrypt_string.decrypt(new int[]{61276, 42, 61, 48, 41, 57, 47}));
        if (sectionObj == null) return null;

        // Same section lookup as getTemplateString but with a caller-chosen key; a missing key
        // gives an empty string.
        return sectionObj.optString(key);
    }

    /**
     * 获取JSON数组第一个元素中的子对象
     */
    public static JSONObject getFirstArrayObject(JSONArray array) {
        if (array == null || array.length() <= 0) return null;

        // Only the first element is read; if it is not an object the result is null.
        JSONObject object = array.optJSONObject(0);
        if (object == null) return null;

        return object.optJSONObject(decrypt_string.decrypt(new int[]{58292, 194, 213, 216, 193, 209, 199}));
    }

    /**
     * 构建资源路径
     */
    public static String buildResourcePath(String file, String basePath) {
        // With the flag off, basePath is ignored and DynamicPathBuilder builds the path from file
        // alone; with it on, the path is basePath, a fixed segment and file joined in that order.
        if (AdConfig.isEnabled()) {
            // A name with no dot gets a fixed suffix, so "logo" is extended while "logo.png" is
            // kept; file must be non-null on this branch.
            if (file.indexOf('.') < 0) {
                file += decrypt_string.decrypt(new int[]{42355, 93, 3, 29, 20});
            }
            // 构建完整路径
            return basePath + decrypt_string.decrypt(new int[]{54681, 234, 237, 248, 237, 240, 250, 182, 240, 244, 248, 254,
                    252, 234, 182}) + file;
        }
        // 使用路径构建器生成路径
        return DynamicPathBuilder.buildPath(file);
    }
}
