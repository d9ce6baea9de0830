/*
 * Holds a map of keyed display entries, each with an integer code and text, title and url strings.
 * The constructor parses them from a nested JSON object, and writeJson writes them back out. The
 * constructor keeps only entries that pass ConfigItem.isValid, so each stored entry has a
 * non-empty url when its code is 3 and non-empty text otherwise. The static accessors reach the
 * instance through AdModel.getMediaInfo. They fall back to 0 or a string from
 * decrypt_string.decrypt when the model, the instance or the key is absent.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemConfigs {
    /**
     * One map entry; the outer class's static getters read its public fields directly.
     */
    private static class ConfigItem {
        public int code;
        public String text;
        public String title;
        public String url;

        /**
         * Any exception is caught and leaves the remaining fields at their defaults. For example,
         * a null object throws on the first read, leaving code 0 and null strings, and the entry
         * then fails isValid.
         */
        public ConfigItem(JSONObject jsonObject) {
            try {
                String codeKey = decrypt_string.decrypt(new int[]{46436, 16, 29, 20, 1});
                // For a missing key, optInt and optString return 0 and an empty string rather than
                // throwing.
                code = jsonObject.optInt(codeKey);
                String textKey = decrypt_string.decrypt(new int[]{14954, 31, 24, 6});
                text = jsonObject.optString(textKey);
                String titleKey = decrypt_string.decrypt(new int[]{21545, 89, 64, 77});
                title = jsonObject.optString(titleKey);
                String urlKey = decrypt_string.decrypt(new int[]{33522, 151, 145, 157, 159, 173, 158, 155, 132, 151, 173, 130,
                        147, 128, 147, 159, 129});
                url = jsonObject.optString(urlKey);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Builds a fresh object on each call; a JSONException is rethrown unchecked, and the catch
         * in writeJson then swallows it.
         */
        public JSONObject toJson() {
            JSONObject ret = new JSONObject();
            try {
                String codeKey = decrypt_string.decrypt(new int[]{30982, 114, 127, 118, 99});
                ret.put(codeKey, code);
                String textKey = decrypt_string.decrypt(new int[]{26885, 112, 119, 105});
                ret.put(textKey, text);
                String titleKey = decrypt_string.decrypt(new int[]{52660, 196, 221, 208});
                ret.put(titleKey, title);
                String urlKey = decrypt_string.decrypt(new int[]{12550, 99, 101, 105, 107, 89, 106, 111, 112, 99, 89, 118,
                        103, 116, 103, 107, 117});
                ret.put(urlKey, url);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            return ret;
        }
        /**
         * Code 3 entries are judged only by url and every other code only by text; for example,
         * code 3 with text but an empty url is rejected.
         */
        public boolean isValid(){
            if(3 == code){
                return !TextUtils.isEmpty(url);
            }
            return !TextUtils.isEmpty(text);
        }
    }

    public Map<String, ConfigItem> configs = new HashMap<>();
    /**
     * If the nested object is missing, the map stays empty; an exception midway keeps the entries
     * added before it.
     */
    public ItemConfigs(JSONObject jsonObject){
        try {
            String configsKey = decrypt_string.decrypt(new int[]{17834, 217, 223, 200, 245, 201, 197, 196, 220, 207, 216, 222, 245,
                    198, 195, 196, 193});
            JSONObject js = jsonObject.optJSONObject(configsKey);
            if (js == null) {
                return;
            }
            Iterator<String> it = js.keys();
            while (it.hasNext()) {
                String holder = it.next();
                // optJSONObject yields null for a non-object value, so that entry fails isValid
                // and its key is skipped.
                JSONObject item = js.optJSONObject(holder);
                ConfigItem ci = new ConfigItem(item);
                if(ci.isValid()){
                    this.configs.put(holder, ci);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Entries go under their original keys into a new object, which is then put into the given
     * object and replaces any earlier value under the same key. If an exception occurs, the given
     * object is left unchanged.
     */
    public void writeJson (JSONObject object){
        try {
            JSONObject ret = new JSONObject();
            for(Map.Entry<String,ConfigItem> ci:this.configs.entrySet()) {
                JSONObject json = ci.getValue().toJson();
                ret.put(ci.getKey(),json);
            }
            String configsKey = decrypt_string.decrypt(new int[]{9115, 232, 238, 249, 196, 248, 244, 245, 237, 254, 233, 239, 196,
                    247, 242, 245, 240});
            object.put(configsKey,ret);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static ItemConfigs getConfigHolder(AdModel model){
        if(null == model){
            return null;
        }
        return model.getMediaInfo();
    }

    /**
     * Needs both a stored entry and non-empty text, so a valid code 3 entry holding only a url
     * reports false.
     */
    public static boolean hasValue(AdModel model, String key){
        ItemConfigs ic = getConfigHolder(model);
        if(null == ic){
            return false;
        }
        if(!ic.configs.containsKey(key)){
            return false;
        }
        String v = getText(model, key);
        return !TextUtils.isEmpty(v);
    }

    /**
     * Returns 0 when the model, its instance or the entry is missing, the same value a parsed
     * entry with no code key holds.
     */
    public static int getCode(AdModel model, String key){
        ItemConfigs ic = getConfigHolder(model);
        if(null == ic){
            return 0;
        }
        ConfigItem ci = ic.configs.get(key);
        return ci == null?0:ci.code;
    }

    /**
     * Returns the stored text, or a fallback from decrypt_string.decrypt when the model, instance
     * or entry is missing; the fallback is recomputed on every call.
     */
    public static String getText(AdModel model, String key){
        String _Default_ = decrypt_string.decrypt(new int[]{46952});
        ItemConfigs ic = getConfigHolder(model);
        if(null == ic){
            return _Default_;
        }
        ConfigItem ci = ic.configs.get(key);
        return ci == null?_Default_:ci.text;
    }
    public static String getTitle(AdModel model, String key){
        String _Default_ = decrypt_string.decrypt(new int[]{61984});
        ItemConfigs ic = getConfigHolder(model);
        if(null == ic){
            return _Default_;
        }
        ConfigItem ci = ic.configs.get(key);
        return ci == null?_Default_:ci.title;
    }
    /**
     * Same lookup as getText and getTitle, but returns url, which for a stored non-code-3 entry
     * may be empty.
     */
    public static String getUrl(AdModel model, String key){
        String _Default_ = decrypt_string.decrypt(new int[]{8847});
        ItemConfigs ic = getConfigHolder(model);
        if(null == ic){
            return _Default_;
        }
        ConfigItem ci = ic.configs.get(key);
        return ci == null?_Default_:ci.url;
    }


}
