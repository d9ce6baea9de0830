/*
 * Holds the settings of one dynamic layout element as plain mutable fields and fills them from
 * JSON. The static parse reads a JSONObject key by key, each read with its own fallback, and turns
 * an array of objects into a list of TemplateItem children. When a marker key is present it also
 * records a timestamp and a script, and it returns null for a null input. Once a template exists,
 * applyData and applyPayload can overlay values from the data or payload objects that parse kept;
 * a private applyJson maps each recognised key to one setter and ignores the rest. Every JSON key,
 * and the strings compared in getVersion and getNegativeDelay, come from decrypt_string.decrypt at
 * the point of use.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import com.bytedance.sdk.component.adexpress.AdConfig;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only the implicit default constructor exists, so a new instance starts with Java defaults (0,
 * false, null) in every field except timestamp. parse or the setters then write the fields one at
 * a time, and no method checks that fields agree with each other.
 */
public class DynamicTemplate {

    private String id;
    private String name;
    private String type;
    private int index;
    private String url;
    private int count;
    private boolean visible;
    private boolean clickable;
    private int order;
    /**
     * parse reads this with optDouble and no fallback, so a missing or non-numeric key leaves NaN
     * rather than 0. parse also adds the value to each child's delay when it is above zero.
     */
    private double ratio;
    private String tag;
    private float marginTop;
    private boolean skip;
    private JSONObject styles;
    private String label;
    private boolean bold;
    private JSONObject extras;
    private boolean enabled;
    /**
     * parse falls back to 1.2 when the key is absent or cannot be read as a number. Neighbouring
     * numeric fields fall back to 0 or NaN instead.
     */
    private double weight;
    private int level;
    private float scale;
    private boolean closable;
    private int color;
    private String hint;
    private int gravity;
    private String group;
    private int radius;
    private int pad;
    private boolean checked;
    private boolean loop;
    private boolean hidden;
    private String title;
    private float speed;
    private boolean fixed;
    private double maxHeight;
    private int offsetX;
    private String description;
    private String prefix;
    private int duration;
    private String suffix;
    private int flags;
    private int gap;
    private String cover;
    private int borderWidth;
    private int depth;
    private int rows;
    private float height;
    private float alpha;
    private String content;
    private int columns;
    /**
     * minSize, level, size and precision are filled together from one nested object, both in parse
     * and in applyJson case 57. When that object is missing they keep their previous values, which
     * are 0 after a fresh parse.
     */
    private int minSize;
    /**
     * Stored exactly as read or set, but getVersion narrows it to one of two accepted strings when
     * it is read back.
     */
    private String version;
    private String format;
    private String key;
    private String summary;
    private boolean interactive;
    private boolean lazy;
    private String action;
    private boolean focusable;
    private int corner;
    private float margin;
    private int priority;
    private int sequence;
    private String scheme;
    private String href;
    private int tint;
    private double size;
    /**
     * Stays null unless the options key holds a JSON array. An empty array gives an empty list,
     * not null.
     */
    private List<String> options;
    private boolean dirty;
    private int mode;
    private int width;
    private String token;
    /**
     * Raw nested object kept by parse so that applyPayload can overlay its recognised keys later.
     * It is null when the key is missing or its value is not an object.
     */
    private JSONObject payload;
    private int top;
    private int left;
    private String caption;
    private int bottom;
    private String category;
    private int stage;
    private String text;
    private int layer;
    private int shape;
    private boolean selected;
    private boolean pinned;
    /**
     * Its fallback in parse depends on AdConfig.isCompactMode, so the same JSON can yield
     * different rotations under different global settings.
     */
    private int rotation;
    private float opacity;
    private double precision;
    private String background;
    private String foreground;
    /**
     * Raw nested object kept by parse for applyData. Like payload, it is null when the key is
     * missing or its value is not an object.
     */
    private JSONObject data;
    private int zIndex;
    private int startIndex;
    private String sign;
    /**
     * Written only inside parse's timestamp branch or by applyJson case 2, so it stays null for
     * input that lacks the marker key.
     */
    private String script;
    private float spacing;
    /**
     * Built by parse from an array of objects. It stays null if the key is missing, the value is
     * not an array, or any element fails to read as an object, because setChildren runs only after
     * the whole loop.
     */
    private List<TemplateItem> children;
    private boolean ready;
    private boolean locked;
    /**
     * parse falls back to -1, so after parsing, -1 means the key was absent, unreadable, or itself
     * -1.
     */
    private int retry;
    private double density;
    private int offset;
    private int repeat;
    private float quality;
    private boolean flip;
    /**
     * -1 means no timestamp was recorded. parse overwrites it only when the marker key exists and
     * then falls back to 0, so 0 and -1 mean different things to a reader.
     */
    private long timestamp = -1L;

    /**
     * Builds a new template from the given object. Scalar fields are read first through opt
     * readers with fallbacks, which return defaults instead of throwing for missing or mistyped
     * keys. Only the children array and the timestamp block sit inside the try, where any failure
     * is printed and the partly filled template is still returned.
     */
    public static DynamicTemplate parse(JSONObject jSONObject) {
        // Resolved up front but consulted only at the end of the try block, where its presence
        // decides whether timestamp and script are read at all.
        String timestampKey = decrypt_string.decrypt(new int[]{56654, 58, 60, 39, 41, 41, 43, 60, 29, 34, 39, 42, 43, 3, 39, 32, 10, 39, 61, 58, 47, 32, 45, 43});
        // A null input gives null rather than an empty template, so callers must check the result
        // before using it.
        if (jSONObject == null) {
            return null;
        }
        DynamicTemplate dynamicTemplate = new DynamicTemplate();
        // String reads that pass a second decrypt_string result store that value when the key is
        // absent. Reads without a second argument, such as label and description further down,
        // store the library's own default instead.
        dynamicTemplate.setAction(jSONObject.optString(decrypt_string.decrypt(new int[]{29002, 43, 46, 30, 51, 58, 47}), decrypt_string.decrypt(new int[]{11375, 10, 2, 13, 10, 11, 10, 11})));
        dynamicTemplate.setCaption(jSONObject.optString(decrypt_string.decrypt(new int[]{25982, 29, 18, 23, 29, 21, 63, 12, 27, 31}), decrypt_string.decrypt(new int[]{46460, 31, 14, 25, 29, 8, 21, 10, 25})));
        dynamicTemplate.setId(jSONObject.optString(decrypt_string.decrypt(new int[]{16964, 39, 40, 45, 39, 47, 16, 45, 35, 35, 33, 54}), decrypt_string.decrypt(new int[]{61779, 48, 63, 58, 48, 56})));
        dynamicTemplate.setHref(jSONObject.optString(decrypt_string.decrypt(new int[]{58511, 233, 224, 225, 251, 201, 238, 226, 230, 227, 246}), decrypt_string.decrypt(new int[]{11195, 235, 210, 213, 220, 253, 218, 213, 220, 232, 248})));
        String titleKey = decrypt_string.decrypt(new int[]{23195, 239, 254, 227, 239, 218, 247, 242, 252, 245});
        // padKey is used twice: as the fallback title on the next line and as the JSON key that
        // setPad reads further down. Changing it therefore affects both fields.
        String padKey = decrypt_string.decrypt(new int[]{4538, 214, 223, 220, 206});
        dynamicTemplate.setTitle(jSONObject.optString(titleKey, padKey));
        dynamicTemplate.setContent(jSONObject.optString(decrypt_string.decrypt(new int[]{12750, 173, 161, 162, 161, 188}), decrypt_string.decrypt(new int[]{13475, 128, 154, 154, 154, 154, 154, 154})));
        dynamicTemplate.setUrl(jSONObject.optString(decrypt_string.decrypt(new int[]{7260, 62, 59, 31, 51, 48, 51, 46}), decrypt_string.decrypt(new int[]{19187, 135, 129, 146, 157, 128, 131, 146, 129, 150, 157, 135})));
        String typeKey = decrypt_string.decrypt(new int[]{105, 11, 14, 32, 4, 14, 60, 27, 5});
        // commonDefault is the shared fallback for type, tag, category, name, cover and sign.
        // Check all of those reads before changing it.
        String commonDefault = decrypt_string.decrypt(new int[]{39020});
        dynamicTemplate.setType(jSONObject.optString(typeKey, commonDefault));
        dynamicTemplate.setTag(jSONObject.optString(decrypt_string.decrypt(new int[]{35315, 145, 148, 186, 158, 148, 183, 146, 135, 146}), commonDefault));
        dynamicTemplate.setText(jSONObject.optString(decrypt_string.decrypt(new int[]{46722, 224, 237, 240, 230, 231, 240, 193, 237, 238, 237, 240}), decrypt_string.decrypt(new int[]{25221, 166, 181, 181, 181, 181, 181, 181})));
        dynamicTemplate.setScheme(jSONObject.optString(decrypt_string.decrypt(new int[]{15318, 180, 185, 164, 178, 179, 164, 133, 162, 175, 186, 179}), decrypt_string.decrypt(new int[]{62272, 51, 47, 44, 41, 36})));
        dynamicTemplate.setBackground(jSONObject.optString(decrypt_string.decrypt(new int[]{33742, 166, 171, 167, 169, 166, 186, 131, 161, 170, 171}), decrypt_string.decrypt(new int[]{6238, 63, 43, 42, 49})));
        dynamicTemplate.setForeground(jSONObject.optString(decrypt_string.decrypt(new int[]{7355, 204, 210, 223, 207, 211, 246, 212, 223, 222}), decrypt_string.decrypt(new int[]{30196, 146, 157, 140, 145, 144})));
        dynamicTemplate.setCategory(jSONObject.optString(decrypt_string.decrypt(new int[]{32080, 57, 62, 36, 53, 34, 49, 51, 36, 4, 53, 40, 36}), commonDefault));
        String interactiveKey = decrypt_string.decrypt(new int[]{11849, 32, 58, 26, 33, 38, 62, 11, 46, 10, 38, 39, 61, 59, 38, 37});
        // i is the index of the children loop inside the try block below. Nothing touches it
        // before then, so that loop starts at element 0.
        int i = 0;
        dynamicTemplate.setInteractive(jSONObject.optBoolean(interactiveKey, false));
        dynamicTemplate.setName(jSONObject.optString(decrypt_string.decrypt(new int[]{681, 192, 199, 221, 204, 219, 200, 202, 221, 235, 206, 234, 198, 197, 198, 219}), commonDefault));
        // optJSONObject returns null for a missing or non-object value. In that case the four
        // fields keep their Java default of 0, which equals the fallbacks passed inside the block,
        // so both paths agree.
        JSONObject nestedObject = jSONObject.optJSONObject(decrypt_string.decrypt(new int[]{29697, 104, 111, 117, 100, 115, 96, 98, 117, 81, 110, 114, 104, 117, 104, 110, 111}));
        if (nestedObject != null) {
            dynamicTemplate.setMinSize(nestedObject.optInt(decrypt_string.decrypt(new int[]{19029, 33, 39, 52, 59, 38, 57, 52, 33, 48, 12}), 0));
            dynamicTemplate.setLevel(nestedObject.optInt(decrypt_string.decrypt(new int[]{14770, 198, 192, 211, 220, 193, 222, 211, 198, 215, 234}), 0));
            dynamicTemplate.setSize(nestedObject.optDouble(decrypt_string.decrypt(new int[]{1863, 52, 36, 38, 43, 34, 31}), 0.0d));
            dynamicTemplate.setPrecision(nestedObject.optDouble(decrypt_string.decrypt(new int[]{3304, 155, 139, 137, 132, 141, 177}), 0.0d));
        }
        dynamicTemplate.setCover(jSONObject.optString(decrypt_string.decrypt(new int[]{14263, 222, 217, 195, 210, 197, 214, 212, 195, 227, 206, 199, 210}), commonDefault));
        // Falls back to -1 rather than 0 for an absent or unreadable key.
        dynamicTemplate.setRetry(jSONObject.optInt(decrypt_string.decrypt(new int[]{18373, 172, 171, 177, 160, 183, 164, 166, 177, 150, 169, 172, 161, 160, 129, 172, 183, 160, 166, 177, 172, 170, 171}), -1));
        dynamicTemplate.setGroup(jSONObject.optString(decrypt_string.decrypt(new int[]{10352, 26, 5, 3, 4, 25, 22, 9, 56, 31, 2, 25, 10, 31, 30, 4, 17, 28}), decrypt_string.decrypt(new int[]{1701, 214, 213, 196, 198, 192, 136, 196, 215, 202, 208, 203, 193})));
        String prefixKey = decrypt_string.decrypt(new int[]{32746, 128, 159, 153, 158, 131, 140, 147, 188, 143, 152, 158, 131, 137, 139, 134});
        // prefixDefault also serves as the fallback for format further down, so the two fields
        // share one default.
        String prefixDefault = decrypt_string.decrypt(new int[]{35228, 250, 240, 249, 228, 177, 239, 232, 253, 238, 232});
        dynamicTemplate.setPrefix(jSONObject.optString(prefixKey, prefixDefault));
        // optDouble without a fallback returns NaN for a missing or non-numeric key, so ratio and
        // density can hold NaN. NaN fails the ratio > 0 test applied to the children, which leaves
        // their delays unshifted.
        dynamicTemplate.setRatio(jSONObject.optDouble(decrypt_string.decrypt(new int[]{34625, 53, 40, 44, 40, 47, 38, 18, 53, 32, 51, 53})));
        dynamicTemplate.setDensity(jSONObject.optDouble(decrypt_string.decrypt(new int[]{57516, 216, 197, 193, 197, 194, 203, 233, 194, 200})));
        // The float fields are read as double and narrowed with a cast. A missing key becomes 0
        // through the explicit fallback, and a value beyond float range becomes infinity after the
        // cast.
        dynamicTemplate.setSpeed((float) jSONObject.optDouble(decrypt_string.decrypt(new int[]{7289, 14, 16, 29, 13, 17}), 0.0d));
        dynamicTemplate.setQuality((float) jSONObject.optDouble(decrypt_string.decrypt(new int[]{37430, 94, 83, 95, 81, 94, 66}), 0.0d));
        dynamicTemplate.setOpacity((float) jSONObject.optDouble(decrypt_string.decrypt(new int[]{12973, 207, 194, 223, 201, 200, 223, 255, 204, 201, 196, 216, 222}), 0.0d));
        dynamicTemplate.setScale((float) jSONObject.optDouble(decrypt_string.decrypt(new int[]{5431, 85, 88, 69, 83, 82, 69, 100, 94, 77, 82}), 0.0d));
        dynamicTemplate.setVisible(jSONObject.optBoolean(decrypt_string.decrypt(new int[]{31966, 183, 176, 170, 187, 172, 191, 189, 170, 136, 191, 178, 183, 186, 191, 170, 187}), false));
        dynamicTemplate.setMargin((float) jSONObject.optDouble(decrypt_string.decrypt(new int[]{50031, 9, 0, 1, 27, 60, 6, 21, 10}), 0.0d));
        dynamicTemplate.setAlpha((float) jSONObject.optDouble(decrypt_string.decrypt(new int[]{17390, 158, 143, 138, 138, 135, 128, 137, 172, 129, 154, 154, 129, 131}), 0.0d));
        dynamicTemplate.setSpacing((float) jSONObject.optDouble(decrypt_string.decrypt(new int[]{31438, 190, 175, 170, 170, 167, 160, 169, 130, 171, 168, 186}), 0.0d));
        dynamicTemplate.setHeight((float) jSONObject.optDouble(decrypt_string.decrypt(new int[]{40277, 37, 52, 49, 49, 60, 59, 50, 7, 60, 50, 61, 33}), 0.0d));
        dynamicTemplate.setMarginTop((float) jSONObject.optDouble(decrypt_string.decrypt(new int[]{33277, 141, 156, 153, 153, 148, 147, 154, 169, 146, 141}), 0.0d));
        dynamicTemplate.setFixed(jSONObject.optBoolean(decrypt_string.decrypt(new int[]{15275, 199, 194, 197, 206, 237, 206, 206, 207}), false));
        dynamicTemplate.setCount(jSONObject.optInt(decrypt_string.decrypt(new int[]{13784, 180, 177, 182, 189, 155, 183, 173, 182, 172}), 0));
        // 1.2 is the weight used when the key is absent or not numeric. An explicit 0 in the JSON
        // is kept as 0.
        dynamicTemplate.setWeight(jSONObject.optDouble(decrypt_string.decrypt(new int[]{15211, 7, 2, 5, 14, 35, 14, 2, 12, 3, 31}), 1.2d));
        dynamicTemplate.setPriority(jSONObject.optInt(decrypt_string.decrypt(new int[]{49608, 164, 173, 188, 188, 173, 186, 155, 184, 169, 171, 161, 166, 175}), 0));
        dynamicTemplate.setLocked(jSONObject.optBoolean(decrypt_string.decrypt(new int[]{27330, 171, 177, 134, 163, 182, 163, 132, 171, 186, 167, 166}), false));
        // Many reads from here on pass no fallback and take the library defaults: 0 for optInt and
        // false for optBoolean. These match the Java field defaults, so an absent key looks the
        // same as a never-parsed field.
        dynamicTemplate.setBottom(jSONObject.optInt(decrypt_string.decrypt(new int[]{16127, 153, 144, 145, 139, 168, 154, 150, 152, 151, 139})));
        dynamicTemplate.setLazy(jSONObject.optBoolean(decrypt_string.decrypt(new int[]{90, 54, 51, 52, 63, 22, 51, 55, 51, 46})));
        dynamicTemplate.setLeft(jSONObject.optInt(decrypt_string.decrypt(new int[]{12623, 63, 32, 60, 38, 59, 38, 32, 33})));
        dynamicTemplate.setLabel(jSONObject.optString(decrypt_string.decrypt(new int[]{61839, 238, 227, 230, 232, 225})));
        dynamicTemplate.setHidden(jSONObject.optBoolean(decrypt_string.decrypt(new int[]{29936, 133, 131, 149, 188, 149, 150, 132})));
        dynamicTemplate.setBold(jSONObject.optBoolean(decrypt_string.decrypt(new int[]{33555, 102, 96, 118, 65, 122, 116, 123, 103})));
        dynamicTemplate.setFocusable(jSONObject.optBoolean(decrypt_string.decrypt(new int[]{60596, 193, 199, 209, 224, 219, 196})));
        dynamicTemplate.setChecked(jSONObject.optBoolean(decrypt_string.decrypt(new int[]{62927, 186, 188, 170, 141, 160, 187, 187, 160, 162})));
        dynamicTemplate.setKey(jSONObject.optString(decrypt_string.decrypt(new int[]{430, 202, 207, 218, 207})));
        // styles, like data, payload and extras, is stored as the nested JSONObject itself and may
        // be null.
        dynamicTemplate.setStyles(jSONObject.optJSONObject(decrypt_string.decrypt(new int[]{64188, 213, 141, 132, 210})));
        dynamicTemplate.setOffset(jSONObject.optInt(decrypt_string.decrypt(new int[]{28291, 238, 226, 241, 228, 234, 237, 207, 230, 229, 247})));
        dynamicTemplate.setRows(jSONObject.optInt(decrypt_string.decrypt(new int[]{14908, 81, 93, 78, 91, 85, 82, 110, 85, 91, 84, 72})));
        dynamicTemplate.setWidth(jSONObject.optInt(decrypt_string.decrypt(new int[]{39430, 107, 103, 116, 97, 111, 104, 82, 105, 118})));
        dynamicTemplate.setTop(jSONObject.optInt(decrypt_string.decrypt(new int[]{25612, 97, 109, 126, 107, 101, 98, 78, 99, 120, 120, 99, 97})));
        dynamicTemplate.setRadius(jSONObject.optInt(decrypt_string.decrypt(new int[]{61488, 68, 81, 87, 125, 81, 72, 115, 95, 69, 94, 68})));
        dynamicTemplate.setSelected(jSONObject.optBoolean(decrypt_string.decrypt(new int[]{14568, 137, 132, 132, 135, 159, 188, 141, 144, 156, 174, 132, 135, 159})));
        dynamicTemplate.setColumns(jSONObject.optInt(decrypt_string.decrypt(new int[]{16789, 225, 240, 237, 225, 211, 249, 250, 226, 193, 236, 229, 240})));
        dynamicTemplate.setZIndex(jSONObject.optInt(decrypt_string.decrypt(new int[]{32768, 116, 101, 120, 116, 70, 108, 111, 119, 68, 117, 114, 97, 116, 105, 111, 110})));
        // Reads pad under the same key string that supplied the title fallback above.
        dynamicTemplate.setPad(jSONObject.optInt(padKey));
        dynamicTemplate.setColor(jSONObject.optInt(decrypt_string.decrypt(new int[]{61073, 227, 248, 246, 249, 229})));
        dynamicTemplate.setOrder(jSONObject.optInt(decrypt_string.decrypt(new int[]{25070, 154, 129, 158})));
        dynamicTemplate.setStartIndex(jSONObject.optInt(decrypt_string.decrypt(new int[]{10975, 189, 176, 171, 171, 176, 178})));
        dynamicTemplate.setFormat(jSONObject.optString(decrypt_string.decrypt(new int[]{41195, 138, 135, 130, 140, 133, 162, 159, 142, 134, 152}), prefixDefault));
        dynamicTemplate.setSign(jSONObject.optString(decrypt_string.decrypt(new int[]{41037, 41, 36, 63, 40, 46, 57, 36, 34, 35}), commonDefault));
        dynamicTemplate.setEnabled(jSONObject.optBoolean(decrypt_string.decrypt(new int[]{42911, 243, 240, 240, 239}), false));
        dynamicTemplate.setFlags(jSONObject.optInt(decrypt_string.decrypt(new int[]{632, 2, 49, 22, 28, 29, 0})));
        dynamicTemplate.setTint(jSONObject.optInt(decrypt_string.decrypt(new int[]{10966, 191, 184, 162, 179, 164, 183, 181, 162, 128, 191, 165, 191, 180, 186, 179, 130, 191, 187, 179})));
        dynamicTemplate.setBorderWidth(jSONObject.optInt(decrypt_string.decrypt(new int[]{51296, 9, 14, 20, 5, 18, 1, 3, 20, 40, 9, 4, 4, 5, 14, 52, 9, 13, 5})));
        dynamicTemplate.setDirty(jSONObject.optBoolean(decrypt_string.decrypt(new int[]{2752, 169, 174, 180, 165, 178, 161, 163, 180, 133, 174, 161, 162, 172, 165, 141, 161, 179, 171})));
        dynamicTemplate.setPinned(jSONObject.optBoolean(decrypt_string.decrypt(new int[]{34788, 141, 138, 144, 129, 150, 133, 135, 144, 179, 139, 138, 144, 172, 141, 128, 129})));
        dynamicTemplate.setDescription(jSONObject.optString(decrypt_string.decrypt(new int[]{19739, 121, 124, 92, 105, 122, 127, 114, 126, 117, 111})));
        dynamicTemplate.setSequence(jSONObject.optInt(decrypt_string.decrypt(new int[]{36257, 192, 211, 196, 192, 245, 216, 209, 196})));
        // depth uses an explicit 0 fallback, which is the same value optInt would give without
        // one.
        dynamicTemplate.setDepth(jSONObject.optInt(decrypt_string.decrypt(new int[]{13356, 69, 66, 88, 73, 94, 77, 79, 88, 127, 64, 69, 72, 73, 120, 68, 94, 73, 95, 68, 67, 64, 72}), 0));
        // Picks the rotation fallback from a global flag: 0 in compact mode, 120 otherwise. An
        // explicit rotation in the JSON wins in both cases; for example, a value of 45 stays 45
        // whatever the flag says.
        int role88Progress = AdConfig.isCompactMode() ? 0 : 120;
        dynamicTemplate.setRotation(jSONObject.optInt(decrypt_string.decrypt(new int[]{58795, 194, 197, 223, 206, 217, 202, 200, 223, 233, 196, 223, 223, 196, 198, 239, 194, 216, 223, 202, 197, 200, 206}), role88Progress));
        dynamicTemplate.setClickable(jSONObject.optBoolean(decrypt_string.decrypt(new int[]{36595, 156, 131, 150, 157, 163, 159, 146, 138, 146, 145, 159, 150, 191, 146, 157, 151, 154, 157, 148, 163, 146, 148, 150}), false));
        // data and payload are only stored here, not applied. Their keys reach the fields only
        // when applyData or applyPayload is called later.
        dynamicTemplate.setData(jSONObject.optJSONObject(decrypt_string.decrypt(new int[]{65525, 131, 156, 145, 144, 154})));
        dynamicTemplate.setPayload(jSONObject.optJSONObject(decrypt_string.decrypt(new int[]{35880, 65, 69, 73, 79, 77})));
        dynamicTemplate.setShape(jSONObject.optInt(decrypt_string.decrypt(new int[]{8568, 26, 23, 10, 28, 29, 10, 43, 16, 25, 28, 23, 15, 61, 0, 12, 29, 22, 12})));
        dynamicTemplate.setSkip(jSONObject.optBoolean(decrypt_string.decrypt(new int[]{5140, 118, 115, 83, 117, 97, 103, 113, 86, 120, 97, 102})));
        dynamicTemplate.setRepeat(jSONObject.optInt(decrypt_string.decrypt(new int[]{45104, 82, 87, 119, 81, 69, 67, 85, 114, 92, 69, 66, 98, 81, 84, 89, 69, 67})));
        dynamicTemplate.setLoop(jSONObject.optBoolean(decrypt_string.decrypt(new int[]{60293, 246, 237, 234, 242, 209, 236, 232, 224, 213, 247, 234, 226, 247, 224, 246, 246}), false));
        dynamicTemplate.setClosable(jSONObject.optBoolean(decrypt_string.decrypt(new int[]{46866, 97, 122, 125, 101, 66, 126, 115, 107, 80, 103, 102, 102, 125, 124}), false));
        dynamicTemplate.setMaxHeight(jSONObject.optDouble(decrypt_string.decrypt(new int[]{54673, 243, 246, 210, 254, 253, 254, 227, 210, 246}), 0.0d));
        dynamicTemplate.setGravity(jSONObject.optInt(decrypt_string.decrypt(new int[]{13697, 227, 230, 204, 224, 245, 228, 243, 232, 224, 237, 194, 228, 239, 245, 228, 243, 194, 224, 237, 226, 194, 238, 237, 238, 243}), 0));
        dynamicTemplate.setDuration(jSONObject.optInt(decrypt_string.decrypt(new int[]{49784, 26, 23, 10, 28, 29, 10, 44, 23, 8, 52, 29, 30, 12, 42, 25, 28, 17, 13, 11}), 0));
        dynamicTemplate.setIndex(jSONObject.optInt(decrypt_string.decrypt(new int[]{54713, 219, 214, 203, 221, 220, 203, 237, 214, 201, 235, 208, 222, 209, 205, 235, 216, 221, 208, 204, 202}), 0));
        dynamicTemplate.setMode(jSONObject.optInt(decrypt_string.decrypt(new int[]{43827, 81, 92, 65, 87, 86, 65, 113, 92, 71, 71, 92, 94, 127, 86, 85, 71, 97, 82, 87, 90, 70, 64}), 0));
        dynamicTemplate.setOffsetX(jSONObject.optInt(decrypt_string.decrypt(new int[]{9308, 62, 51, 46, 56, 57, 46, 30, 51, 40, 40, 51, 49, 14, 53, 59, 52, 40, 14, 61, 56, 53, 41, 47}), 0));
        dynamicTemplate.setExtras(jSONObject.optJSONObject(decrypt_string.decrypt(new int[]{20793, 80, 87, 77, 92, 75, 88, 90, 77, 112, 8, 1, 87})));
        dynamicTemplate.setToken(jSONObject.optString(decrypt_string.decrypt(new int[]{25790, 215, 211, 223, 217, 219, 241, 220, 212, 219, 221, 202, 248, 215, 202})));
        dynamicTemplate.setSummary(jSONObject.optString(decrypt_string.decrypt(new int[]{38420, 125, 122, 96, 113, 102, 117, 119, 96, 64, 125, 96, 120, 113})));
        dynamicTemplate.setStage(jSONObject.optInt(decrypt_string.decrypt(new int[]{43783, 110, 105, 115, 98, 117, 102, 100, 115, 83, 98, 127, 115, 87, 104, 116, 110, 115, 110, 104, 105, 83, 104, 119})));
        dynamicTemplate.setHint(jSONObject.optString(decrypt_string.decrypt(new int[]{45475, 202, 206, 194, 196, 198, 239, 204, 215, 215, 202, 198, 247, 204, 208, 243, 194, 215, 203})));
        dynamicTemplate.setFlip(jSONObject.optBoolean(decrypt_string.decrypt(new int[]{50669, 140, 131, 132, 128, 140, 153, 132, 130, 131, 158, 161, 130, 130, 157})));
        dynamicTemplate.setLayer(jSONObject.optInt(decrypt_string.decrypt(new int[]{10016, 76, 79, 84, 84, 73, 69, 97, 80, 80, 110, 65, 77, 69, 109, 65, 88, 108, 69, 78, 71, 84, 72})));
        dynamicTemplate.setGap(jSONObject.optInt(decrypt_string.decrypt(new int[]{43916, 224, 227, 248, 248, 229, 233, 205, 232, 200, 233, 255, 239, 193, 237, 244, 192, 233, 226, 235, 248, 228})));
        dynamicTemplate.setCorner(jSONObject.optInt(decrypt_string.decrypt(new int[]{59660, 96, 99, 120, 120, 101, 105, 77, 104, 88, 101, 120, 96, 105, 65, 109, 116, 64, 105, 98, 107, 120, 100})));
        dynamicTemplate.setVersion(jSONObject.optString(decrypt_string.decrypt(new int[]{42925, 196, 192, 204, 202, 200, 235, 193, 196, 221, 254, 193, 196, 201, 200, 249, 212, 221, 200})));
        dynamicTemplate.setReady(jSONObject.optBoolean(decrypt_string.decrypt(new int[]{46534, 175, 181, 133, 170, 175, 165, 173, 131, 176, 163, 168, 178, 143, 168, 178, 163, 180, 165, 163, 182, 178})));
        String optionsKey = decrypt_string.decrypt(new int[]{43909, 227, 236, 233, 241, 224, 247, 198, 234, 233, 234, 247});
        // has() guards the whole block, but a present key whose value is not an array passes has()
        // while optJSONArray returns null. In that case options stays null rather than becoming an
        // empty list.
        if (jSONObject.has(optionsKey)) {
            List<String> arrayList = new ArrayList<>();
            JSONArray optJSONArray = jSONObject.optJSONArray(optionsKey);
            if (optJSONArray != null) {
                for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                    // optString(i) turns each element into text, so a number in the array is kept
                    // as its string form rather than being dropped.
                    arrayList.add(optJSONArray.optString(i2));
                }
                dynamicTemplate.setOptions(arrayList);
            }
        }
        String childrenKey = decrypt_string.decrypt(new int[]{17506, 3, 12, 11, 15, 3, 22, 11, 13, 12, 17});
        // Everything from here to the catch shares one try. An exception while reading children
        // also skips the timestamp block, although every field set above stays set.
        try {
            // optJSONArray returns null for a missing or non-array value, so in that case children
            // stays null instead of becoming an empty list.
            JSONArray optJSONArray2 = jSONObject.optJSONArray(childrenKey);
            if (optJSONArray2 != null) {
                List<TemplateItem> arrayList2 = new ArrayList<>();
                for (; i < optJSONArray2.length(); i++) {
                    // getJSONObject throws when an element is not an object, unlike the opt
                    // readers used elsewhere. For example, an array holding an object and then the
                    // number 7 fails at i = 1, the catch runs, children stays null and the
                    // timestamp block is skipped.
                    JSONObject jSONObject2 = optJSONArray2.getJSONObject(i);
                    TemplateItem item = new TemplateItem();
                    // Each child's fields come straight from its own object. Most reads pass no
                    // fallback, so absent numbers become 0 or NaN and absent text gets the library
                    // default.
                    item.setAnimationType(jSONObject2.optString(decrypt_string.decrypt(new int[]{61429, 148, 155, 156, 152, 148, 129, 156, 154, 155, 161, 140, 133, 144})));
                    item.setStartValue(jSONObject2.optDouble(decrypt_string.decrypt(new int[]{42406, 199, 200, 207, 203, 199, 210, 207, 201, 200, 226, 211, 212, 199, 210, 207, 201, 200})));
                    item.setScaleX(jSONObject2.optDouble(decrypt_string.decrypt(new int[]{27515, 26, 21, 18, 22, 26, 15, 18, 20, 21, 40, 24, 26, 23, 30, 35})));
                    item.setScaleY(jSONObject2.optDouble(decrypt_string.decrypt(new int[]{17406, 159, 144, 151, 147, 159, 138, 151, 145, 144, 173, 157, 159, 146, 155, 167})));
                    item.setTimingFunction(jSONObject2.optString(decrypt_string.decrypt(new int[]{6943, 126, 113, 118, 114, 126, 107, 118, 112, 113, 75, 118, 114, 122, 89, 106, 113, 124, 107, 118, 112, 113})));
                    item.setDelay(jSONObject2.optDouble(decrypt_string.decrypt(new int[]{60899, 130, 141, 138, 142, 130, 151, 138, 140, 141, 167, 134, 143, 130, 154})));
                    item.setIterationCount(jSONObject2.optInt(decrypt_string.decrypt(new int[]{8534, 55, 56, 63, 59, 55, 34, 63, 57, 56, 31, 34, 51, 36, 55, 34, 63, 57, 56, 21, 57, 35, 56, 34})));
                    item.setDirection(jSONObject2.optString(decrypt_string.decrypt(new int[]{45972, 245, 250, 253, 249, 245, 224, 253, 251, 250, 208, 253, 230, 241, 247, 224, 253, 251, 250})));
                    item.setInterval(jSONObject2.optDouble(decrypt_string.decrypt(new int[]{51150, 175, 160, 167, 163, 175, 186, 167, 161, 160, 135, 160, 186, 171, 188, 184, 175, 162})));
                    item.setTranslateX(jSONObject2.optInt(decrypt_string.decrypt(new int[]{50820, 229, 234, 237, 233, 229, 240, 237, 235, 234, 198, 235, 246, 224, 225, 246, 211, 237, 224, 240, 236})));
                    // optLong without a fallback gives 0 milliseconds for an absent or unreadable
                    // value.
                    item.setDurationMillis(jSONObject2.optLong(decrypt_string.decrypt(new int[]{2964, 255, 241, 237})));
                    item.setTranslateY(jSONObject2.optInt(decrypt_string.decrypt(new int[]{52410, 219, 212, 211, 215, 219, 206, 211, 213, 212, 255, 220, 220, 223, 217, 206, 237, 211, 222, 206, 210})));
                    // repeatMode is the only child field here with a non-zero fallback; a child
                    // without this key gets 1.
                    item.setRepeatMode(jSONObject2.optInt(decrypt_string.decrypt(new int[]{11630, 15, 0, 7, 3, 15, 26, 7, 1, 0, 61, 25, 7, 0, 9}), 1));
                    item.setRotateStart(jSONObject2.optInt(decrypt_string.decrypt(new int[]{4466, 19, 28, 27, 31, 19, 6, 27, 29, 28, 38, 0, 19, 28, 1, 30, 19, 6, 23, 42})));
                    item.setRotateEnd(jSONObject2.optInt(decrypt_string.decrypt(new int[]{48553, 200, 199, 192, 196, 200, 221, 192, 198, 199, 253, 219, 200, 199, 218, 197, 200, 221, 204, 240})));
                    item.setColorFrom(jSONObject2.optString(decrypt_string.decrypt(new int[]{52931, 162, 173, 170, 174, 162, 183, 170, 172, 173, 145, 170, 179, 179, 175, 166, 129, 162, 160, 168, 164, 177, 172, 182, 173, 167, 128, 172, 175, 172, 177})));
                    item.setColorTo(jSONObject2.optString(decrypt_string.decrypt(new int[]{48593, 176, 191, 184, 188, 176, 165, 184, 190, 191, 130, 178, 176, 189, 180, 149, 184, 163, 180, 178, 165, 184, 190, 191})));
                    item.setOffsetValue(jSONObject2.optInt(decrypt_string.decrypt(new int[]{10211, 130, 141, 138, 142, 130, 151, 138, 140, 141, 165, 130, 135, 134, 176, 151, 130, 145, 151})));
                    item.setFadeStart(jSONObject2.optInt(decrypt_string.decrypt(new int[]{25778, 211, 220, 219, 223, 211, 198, 219, 221, 220, 244, 211, 214, 215, 247, 220, 214})));
                    item.setFillMode(jSONObject2.optString(decrypt_string.decrypt(new int[]{26071, 182, 185, 190, 186, 182, 163, 190, 184, 185, 145, 190, 187, 187, 154, 184, 179, 178})));
                    item.setFadeEnd(jSONObject2.optInt(decrypt_string.decrypt(new int[]{55439, 238, 225, 230, 226, 238, 251, 230, 224, 225, 205, 224, 250, 225, 236, 234, 199, 234, 230, 232, 231, 251})));

                    // shift each item's delay by the template's ratio when it is positive
                    if (dynamicTemplate.getRatio() > 0.0d) {
                        // Example: a child delay of 0.5 with a ratio of 0.25 becomes 0.75. A child
                        // with no delay key holds NaN, and NaN plus any ratio is still NaN.
                        item.setDelay(item.getDelay() + dynamicTemplate.getRatio());
                    }
                    arrayList2.add(item);
                }
                // Runs only after every element has been read, so a failure partway through leaves
                // children null rather than holding a partial list.
                dynamicTemplate.setChildren(arrayList2);
            }
            // The marker key controls both the timestamp and the script. Without it, timestamp
            // keeps -1 and script keeps null.
            if (jSONObject.has(timestampKey)) {
                dynamicTemplate.setScript(jSONObject.optString(decrypt_string.decrypt(new int[]{55277, 153, 159, 132, 138, 138, 136, 159, 190, 129, 132, 137, 136, 169, 132, 159, 136, 142, 153, 132, 130, 131}), decrypt_string.decrypt(new int[]{36316, 236})));
                // Falls back to 0, so a present but unreadable value gives 0, which is distinct
                // from the -1 left when the key is absent.
                dynamicTemplate.setTimestamp(jSONObject.optLong(timestampKey, 0L));
            }
        } catch (Exception e) {
            // Failures are only printed; the method still returns the template with whatever was
            // read before the exception.
            e.printStackTrace();
        }
        return dynamicTemplate;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * May be null, since parse stores whatever optJSONObject returned for the extras key.
     */
    public JSONObject getExtras() {
        return extras;
    }

    /**
     * -1 after parse when the key was absent or unreadable.
     */
    public int getRetry() {
        return retry;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    public double getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(double maxHeight) {
        this.maxHeight = maxHeight;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 0 after parse when the key is absent, because the explicit fallback is 0.0 before the cast
     * to float.
     */
    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setQuality(float quality) {
        this.quality = quality;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getSpacing() {
        return spacing;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(float marginTop) {
        this.marginTop = marginTop;
    }

    public float getMargin() {
        return margin;
    }

    public void setMargin(float margin) {
        this.margin = margin;
    }

    /**
     * Can return NaN when parse found no usable ratio. Compare with > 0 or Double.isNaN rather
     * than == 0 to detect an absent value.
     */
    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    /**
     * Like ratio, this is read without a fallback and can be NaN after parse or after applyJson.
     */
    public double getDensity() {
        return density;
    }

    public void setDensity(double density) {
        this.density = density;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * When the key is absent after parse, this is commonDefault rather than null.
     */
    public String getType() {
        return type;
    }

    /**
     * Private, so tag can be changed only by code inside this class. parse is the one caller here,
     * and applyJson has no case for it.
     */
    private void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getForeground() {
        return foreground;
    }

    public void setForeground(String foreground) {
        this.foreground = foreground;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getInteractive() {
        return interactive;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    /**
     * Filled only from the nested object read in parse or applyJson case 57; it stays 0 otherwise.
     */
    public int getMinSize() {
        return minSize;
    }

    public void setMinSize(int minSize) {
        this.minSize = minSize;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public double getPrecision() {
        return precision;
    }

    public void setPrecision(double precision) {
        this.precision = precision;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public boolean getFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 0 after parse when the key is absent, through its explicit fallback.
     */
    public int getCount() {
        return count;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    /**
     * 1.2 after parse when the key was absent. applyJson writes NaN over it if its own key is
     * present but not numeric.
     */
    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean getLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public boolean getLazy() {
        return lazy;
    }

    public void setLazy(boolean lazy) {
        this.lazy = lazy;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean getHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean getBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean getFocusable() {
        return focusable;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setStyles(JSONObject styles) {
        this.styles = styles;
    }

    /**
     * Null when parse found no object under the styles key.
     */
    public JSONObject getStyles() {
        return styles;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public int getPad() {
        return pad;
    }

    /**
     * The value comes from the key also used as the title fallback in parse, or from applyJson
     * case 36.
     */
    public void setPad(int pad) {
        this.pad = pad;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    /**
     * After parse, a missing format key yields the same default string as a missing prefix key.
     */
    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean getFlip() {
        return flip;
    }

    public void setFlip(boolean flip) {
        this.flip = flip;
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public int getCorner() {
        return corner;
    }

    public void setCorner(int corner) {
        this.corner = corner;
    }

    public int getGap() {
        return gap;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public boolean getDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public int getTint() {
        return tint;
    }

    public void setTint(int tint) {
        this.tint = tint;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean getPinned() {
        return pinned;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getStage() {
        return stage;
    }

    /**
     * Returns null rather than an empty list when there was no usable array or reading an element
     * failed, so callers must check for null before iterating.
     */
    public List<TemplateItem> getChildren() {
        return children;
    }

    /**
     * Scans children in list order for the first item whose category matches a fixed string and
     * whose amount is below zero, then returns that amount with its sign flipped.
     */
    public int getNegativeDelay() {
        if (children != null) {
            for (TemplateItem item : children) {
                // Example: matching children with amounts 200, -150 and -400 return 150. The first
                // is skipped because it is not negative, and the loop stops before reaching the
                // third.
                if (decrypt_string.decrypt(new int[]{24125, 73, 79, 92, 83, 78, 81, 92, 73, 88}).equals(item.getCategory()) && item.getAmount() < 0) {
                    return -item.getAmount();
                }
            }
        }
        // A null children list, no matching category, or no negative amount all give 0.
        return 0;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show through
     * getChildren.
     */
    public void setChildren(List<TemplateItem> children) {
        this.children = children;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getShape() {
        return shape;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public boolean getSkip() {
        return skip;
    }

    public void setSkip(boolean skip) {
        this.skip = skip;
    }

    /**
     * 0 after parse when the key is absent, since no fallback is passed.
     */
    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public boolean getLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public boolean getClosable() {
        return closable;
    }

    public void setClosable(boolean closable) {
        this.closable = closable;
    }

    /**
     * After parse this is either the JSON value or the mode-dependent fallback of 0 or 120.
     */
    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public String getSuffix() {
        return suffix;
    }

    public boolean getClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    /**
     * The same object that applyPayload reads from. Changing its contents before applyPayload
     * changes what gets copied.
     */
    public JSONObject getPayload() {
        return payload;
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Overlays the recognised keys of the stored data object onto this instance and does nothing
     * while data is null. Fields whose keys are absent from data are left as they were.
     */
    public void applyData() {
        applyJson(this, data);
    }

    /**
     * Same overlay as applyData but from payload. If both are called, the later call wins for any
     * key present in both objects.
     */
    public void applyPayload() {
        applyJson(this, payload);
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

    /**
     * -1 means no timestamp was recorded. applyJson case 18 can replace it regardless of the
     * marker key parse checks.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    // any value other than the two accepted ones falls back to the second
    public String getVersion() {
        // equals is called on the constant strings rather than on version, so a null version does
        // not throw. It fails both checks, and the fallback string is returned.
        if (!decrypt_string.decrypt(new int[]{60863, 217, 211, 214, 207}).equals(version)) {
            String fallback = decrypt_string.decrypt(new int[]{24312, 139, 148, 145, 156, 157});
            if (!fallback.equals(version)) {
                return fallback;
            }
        }
        return version;
    }

    /**
     * Any string, including null, is stored here; the narrowing happens only when getVersion reads
     * the value.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Null unless parse found an array under the options key or setOptions was called.
     */
    public List<String> getOptions() {
        return options;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list are visible through
     * getOptions.
     */
    public void setOptions(List<String> options) {
        this.options = options;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean getReady() {
        return ready;
    }

    /**
     * Walks every key of source and copies its value into target through the matching setter.
     * Unlike parse, most cases pass no fallback, so a present key with the wrong type writes the
     * library default (0, false, or NaN for doubles) over the existing value. Absent keys change
     * nothing.
     */
    private void applyJson(DynamicTemplate target, JSONObject source) {
        // Both callers here pass this as target. The check matters for source, which is null
        // whenever parse found no object under the corresponding key.
        if (target == null || source == null) {
            return;
        }
        // Each case below writes a different field, so the order in which keys come back does not
        // affect the result.
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // map the key to a case number by hash first, then confirm with equals
            int caseIndex = -1;
            // hashCode narrows the key to at most one candidate, and equals confirms it. A
            // different key that happens to share a hash fails equals and keeps caseIndex at -1,
            // so it is skipped like any unknown key.
            switch (key.hashCode()) {
                case -2067713583:
                    if (key.equals(decrypt_string.decrypt(new int[]{16377, 144, 138, 170, 145, 150, 142, 187, 158, 186, 150, 151, 141, 139, 150, 149}))) {
                        caseIndex = 0;
                    }
                    break;
                case -1965619659:
                    if (key.equals(decrypt_string.decrypt(new int[]{10102, 21, 26, 31, 21, 29, 55, 4, 19, 23}))) {
                        caseIndex = 1;
                    }
                    break;
                case -1912831834:
                    if (key.equals(decrypt_string.decrypt(new int[]{24939, 31, 25, 2, 12, 12, 14, 25, 56, 7, 2, 15, 14, 47, 2, 25, 14, 8, 31, 2, 4, 5}))) {
                        caseIndex = 2;
                    }
                    break;
                case -1885934767:
                    if (key.equals(decrypt_string.decrypt(new int[]{41358, 236, 233, 199, 227, 233, 219, 252, 226}))) {
                        caseIndex = 3;
                    }
                    break;
                case -1822062213:
                    if (key.equals(decrypt_string.decrypt(new int[]{42608, 28, 25, 30, 21, 51, 31, 5, 30, 4}))) {
                        caseIndex = 4;
                    }
                    break;
                case -1821293778:
                    if (key.equals(decrypt_string.decrypt(new int[]{45006, 161, 190, 171, 160, 158, 162, 175, 183, 175, 172, 162, 171, 130, 175, 160, 170, 167, 160, 169, 158, 175, 169, 171}))) {
                        caseIndex = 5;
                    }
                    break;
                case -1813937113:
                    if (key.equals(decrypt_string.decrypt(new int[]{57271, 219, 222, 217, 210, 251, 222, 218, 222, 195}))) {
                        caseIndex = 6;
                    }
                    break;
                case -1578250488:
                    if (key.equals(decrypt_string.decrypt(new int[]{11208, 161, 166, 188, 173, 186, 169, 171, 188, 138, 175, 139, 167, 164, 167, 186}))) {
                        caseIndex = 7;
                    }
                    break;
                case -1501175880:
                    if (key.equals(decrypt_string.decrypt(new int[]{28503, 39, 54, 51, 51, 62, 57, 48, 27, 50, 49, 35}))) {
                        caseIndex = 8;
                    }
                    break;
                case -1422965251:
                    if (key.equals(decrypt_string.decrypt(new int[]{2062, 111, 106, 90, 119, 126, 107}))) {
                        caseIndex = 9;
                    }
                    break;
                case -1383228885:
                    if (key.equals(decrypt_string.decrypt(new int[]{44125, 63, 50, 41, 41, 50, 48}))) {
                        caseIndex = 10;
                    }
                    break;
                case -1224696685:
                    if (key.equals(decrypt_string.decrypt(new int[]{60864, 166, 175, 174, 180, 134, 161, 173, 169, 172, 185}))) {
                        caseIndex = 11;
                    }
                    break;
                case -1221029593:
                    if (key.equals(decrypt_string.decrypt(new int[]{40389, 173, 160, 172, 162, 173, 177}))) {
                        caseIndex = 12;
                    }
                    break;
                case -1065511464:
                    if (key.equals(decrypt_string.decrypt(new int[]{50724, 80, 65, 92, 80, 101, 72, 77, 67, 74}))) {
                        caseIndex = 13;
                    }
                    break;
                case -1063257157:
                    if (key.equals(decrypt_string.decrypt(new int[]{12124, 61, 48, 53, 59, 50, 21, 40, 57, 49, 47}))) {
                        caseIndex = 14;
                    }
                    break;
                case -1046708884:
                    if (key.equals(decrypt_string.decrypt(new int[]{41129, 192, 199, 221, 204, 219, 200, 202, 221, 255, 200, 197, 192, 205, 200, 221, 204}))) {
                        caseIndex = 15;
                    }
                    break;
                case -1044792121:
                    if (key.equals(decrypt_string.decrypt(new int[]{44609, 44, 32, 51, 38, 40, 47, 21, 46, 49}))) {
                        caseIndex = 16;
                    }
                    break;
                case -1019884910:
                    if (key.equals(decrypt_string.decrypt(new int[]{64485, 144, 150, 128, 167, 138, 145, 145, 138, 136}))) {
                        caseIndex = 17;
                    }
                    break;
                case -1005195314:
                    if (key.equals(decrypt_string.decrypt(new int[]{31388, 232, 238, 245, 251, 251, 249, 238, 207, 240, 245, 248, 249, 209, 245, 242, 216, 245, 239, 232, 253, 242, 255, 249}))) {
                        caseIndex = 18;
                    }
                    break;
                case -962590849:
                    if (key.equals(decrypt_string.decrypt(new int[]{61906, 182, 187, 160, 183, 177, 166, 187, 189, 188}))) {
                        caseIndex = 19;
                    }
                    break;
                case -912366651:
                    if (key.equals(decrypt_string.decrypt(new int[]{3338, 126, 107, 109, 71, 107, 114, 73, 101, 127, 100, 126}))) {
                        caseIndex = 20;
                    }
                    break;
                case -848877971:
                    if (key.equals(decrypt_string.decrypt(new int[]{48151, 126, 121, 99, 114, 101, 118, 116, 99, 95, 126, 115, 115, 114, 121, 67, 126, 122, 114}))) {
                        caseIndex = 21;
                    }
                    break;
                case -836058546:
                    if (key.equals(decrypt_string.decrypt(new int[]{48263, 242, 244, 226, 211, 232, 247}))) {
                        caseIndex = 22;
                    }
                    break;
                case -734428249:
                    if (key.equals(decrypt_string.decrypt(new int[]{60459, 77, 68, 69, 95, 124, 78, 66, 76, 67, 95}))) {
                        caseIndex = 23;
                    }
                    break;
                case -731417480:
                    if (key.equals(decrypt_string.decrypt(new int[]{52018, 72, 123, 92, 86, 87, 74}))) {
                        caseIndex = 24;
                    }
                    break;
                case -709393864:
                    if (key.equals(decrypt_string.decrypt(new int[]{17425, 101, 120, 124, 120, 127, 118, 66, 101, 112, 99, 101}))) {
                        caseIndex = 25;
                    }
                    break;
                case -515807685:
                    if (key.equals(decrypt_string.decrypt(new int[]{27133, 145, 148, 147, 152, 181, 152, 148, 154, 149, 137}))) {
                        caseIndex = 26;
                    }
                    break;
                case -321658193:
                    if (key.equals(decrypt_string.decrypt(new int[]{28885, 161, 176, 173, 161, 147, 185, 186, 162, 145, 160, 167, 180, 161, 188, 186, 187}))) {
                        caseIndex = 27;
                    }
                    break;
                case -295409451:
                    if (key.equals(decrypt_string.decrypt(new int[]{14023, 178, 180, 162, 149, 174, 160, 175, 179}))) {
                        caseIndex = 28;
                    }
                    break;
                case -289173127:
                    if (key.equals(decrypt_string.decrypt(new int[]{63253, 120, 116, 103, 114, 124, 123, 87, 122, 97, 97, 122, 120}))) {
                        caseIndex = 29;
                    }
                    break;
                case -204859874:
                    if (key.equals(decrypt_string.decrypt(new int[]{25990, 228, 225, 197, 233, 234, 233, 244}))) {
                        caseIndex = 30;
                    }
                    break;
                case -191748762:
                    if (key.equals(decrypt_string.decrypt(new int[]{3473, 248, 226, 210, 253, 248, 242, 250, 212, 231, 244, 255, 229, 216, 255, 229, 244, 227, 242, 244, 225, 229}))) {
                        caseIndex = 31;
                    }
                    break;
                case -148259282:
                    if (key.equals(decrypt_string.decrypt(new int[]{59230, 43, 45, 59, 18, 59, 56, 42}))) {
                        caseIndex = 32;
                    }
                    break;
                case -51738487:
                    if (key.equals(decrypt_string.decrypt(new int[]{31661, 218, 196, 201, 217, 197, 224, 194, 201, 200}))) {
                        caseIndex = 33;
                    }
                    break;
                case 115029:
                    if (key.equals(decrypt_string.decrypt(new int[]{2715, 239, 244, 235}))) {
                        caseIndex = 34;
                    }
                    break;
                case 3076010:
                    if (key.equals(decrypt_string.decrypt(new int[]{42329, 61, 56, 45, 56}))) {
                        caseIndex = 35;
                    }
                    break;
                case 3317767:
                    if (key.equals(decrypt_string.decrypt(new int[]{11759, 131, 138, 137, 155}))) {
                        caseIndex = 36;
                    }
                    break;
                case 3327652:
                    if (key.equals(decrypt_string.decrypt(new int[]{17725, 81, 82, 82, 77}))) {
                        caseIndex = 37;
                    }
                    break;
                case 90130308:
                    if (key.equals(decrypt_string.decrypt(new int[]{45766, 182, 167, 162, 162, 175, 168, 161, 146, 169, 182}))) {
                        caseIndex = 38;
                    }
                    break;
                case 92903173:
                    if (key.equals(decrypt_string.decrypt(new int[]{34865, 80, 93, 88, 86, 95}))) {
                        caseIndex = 39;
                    }
                    break;
                case 94842723:
                    if (key.equals(decrypt_string.decrypt(new int[]{62840, 27, 23, 20, 23, 10}))) {
                        caseIndex = 40;
                    }
                    break;
                case 108511772:
                    if (key.equals(decrypt_string.decrypt(new int[]{61192, 122, 97, 111, 96, 124}))) {
                        caseIndex = 41;
                    }
                    break;
                case 113126854:
                    if (key.equals(decrypt_string.decrypt(new int[]{20725, 130, 156, 145, 129, 157}))) {
                        caseIndex = 42;
                    }
                    break;
                case 164611121:
                    if (key.equals(decrypt_string.decrypt(new int[]{9090, 246, 235, 239, 235, 236, 229, 199, 236, 230}))) {
                        caseIndex = 43;
                    }
                    break;
                case 202355100:
                    if (key.equals(decrypt_string.decrypt(new int[]{32819, 67, 82, 87, 87, 90, 93, 84, 113, 92, 71, 71, 92, 94}))) {
                        caseIndex = 44;
                    }
                    break;
                case 247204452:
                    if (key.equals(decrypt_string.decrypt(new int[]{41092, 229, 232, 232, 235, 243, 208, 225, 252, 240, 194, 232, 235, 243}))) {
                        caseIndex = 45;
                    }
                    break;
                case 302841174:
                    if (key.equals(decrypt_string.decrypt(new int[]{41601, 232, 239, 245, 228, 243, 224, 226, 245, 214, 238, 239, 245, 201, 232, 229, 228}))) {
                        caseIndex = 46;
                    }
                    break;
                case 365601008:
                    if (key.equals(decrypt_string.decrypt(new int[]{5303, 209, 216, 217, 195, 228, 222, 205, 210}))) {
                        caseIndex = 47;
                    }
                    break;
                case 428975654:
                    if (key.equals(decrypt_string.decrypt(new int[]{28402, 152, 135, 129, 134, 155, 148, 139, 164, 151, 128, 134, 155, 145, 147, 158}))) {
                        caseIndex = 48;
                    }
                    break;
                case 439444041:
                    if (key.equals(decrypt_string.decrypt(new int[]{63756, 101, 98, 120, 105, 126, 109, 111, 120, 90, 101, 127, 101, 110, 96, 105, 88, 101, 97, 105}))) {
                        caseIndex = 49;
                    }
                    break;
                case 713848971:
                    if (key.equals(decrypt_string.decrypt(new int[]{41910, 198, 215, 210, 210, 223, 216, 209, 228, 223, 209, 222, 194}))) {
                        caseIndex = 50;
                    }
                    break;
                case 722830999:
                    if (key.equals(decrypt_string.decrypt(new int[]{2130, 48, 61, 32, 54, 55, 32, 17, 61, 62, 61, 32}))) {
                        caseIndex = 51;
                    }
                    break;
                case 737768677:
                    if (key.equals(decrypt_string.decrypt(new int[]{38905, 155, 150, 139, 157, 156, 139, 170, 141, 128, 149, 156}))) {
                        caseIndex = 52;
                    }
                    break;
                case 747804969:
                    if (key.equals(decrypt_string.decrypt(new int[]{58867, 131, 156, 128, 154, 135, 154, 156, 157}))) {
                        caseIndex = 53;
                    }
                    break;
                case 791643104:
                    if (key.equals(decrypt_string.decrypt(new int[]{19335, 238, 244, 195, 230, 243, 230, 193, 238, 255, 226, 227}))) {
                        caseIndex = 54;
                    }
                    break;
                case 975087886:
                    if (key.equals(decrypt_string.decrypt(new int[]{21717, 184, 180, 167, 178, 188, 187, 135, 188, 178, 189, 161}))) {
                        caseIndex = 55;
                    }
                    break;
                case 1110826708:
                    if (key.equals(decrypt_string.decrypt(new int[]{43980, 166, 185, 191, 184, 165, 170, 181, 132, 163, 190, 165, 182, 163, 162, 184, 173, 160}))) {
                        caseIndex = 56;
                    }
                    break;
                case 1122368895:
                    if (key.equals(decrypt_string.decrypt(new int[]{6784, 233, 238, 244, 229, 242, 225, 227, 244, 208, 239, 243, 233, 244, 233, 239, 238}))) {
                        caseIndex = 57;
                    }
                    break;
                case 1188229042:
                    if (key.equals(decrypt_string.decrypt(new int[]{62006, 90, 95, 88, 83, 112, 83, 83, 82}))) {
                        caseIndex = 58;
                    }
                    break;
                case 1332036739:
                    if (key.equals(decrypt_string.decrypt(new int[]{10360, 17, 22, 12, 29, 10, 25, 27, 12, 44, 29, 0, 12}))) {
                        caseIndex = 59;
                    }
                    break;
                case 1332055696:
                    if (key.equals(decrypt_string.decrypt(new int[]{54822, 79, 72, 82, 67, 84, 71, 69, 82, 114, 95, 86, 67}))) {
                        caseIndex = 60;
                    }
                    break;
                case 1349188574:
                    if (key.equals(decrypt_string.decrypt(new int[]{25789, 223, 210, 207, 217, 216, 207, 239, 220, 217, 212, 200, 206}))) {
                        caseIndex = 61;
                    }
                    break;
                case 1360828714:
                    if (key.equals(decrypt_string.decrypt(new int[]{11962, 217, 214, 211, 217, 209, 238, 211, 221, 221, 223, 200}))) {
                        caseIndex = 62;
                    }
                    break;
                case 1490178922:
                    if (key.equals(decrypt_string.decrypt(new int[]{65177, 241, 252, 240, 254, 241, 237, 212, 246, 253, 252}))) {
                        caseIndex = 63;
                    }
                    break;
                case 1761274325:
                    if (key.equals(decrypt_string.decrypt(new int[]{30382, 218, 203, 214, 218, 232, 194, 193, 217, 250, 215, 222, 203}))) {
                        caseIndex = 64;
                    }
                    break;
                case 1824903757:
                    if (key.equals(decrypt_string.decrypt(new int[]{60024, 26, 23, 10, 28, 29, 10, 43, 17, 2, 29}))) {
                        caseIndex = 65;
                    }
                    break;
                case 1970934485:
                    if (key.equals(decrypt_string.decrypt(new int[]{34055, 106, 102, 117, 96, 110, 105, 75, 98, 97, 115}))) {
                        caseIndex = 66;
                    }
                    break;
                case 2111078717:
                    if (key.equals(decrypt_string.decrypt(new int[]{8205, 97, 104, 121, 121, 104, 127, 94, 125, 108, 110, 100, 99, 106}))) {
                        caseIndex = 67;
                    }
                    break;
                // Keys whose hash matches no case keep caseIndex at -1.
                default:
                    break;
            }
            // caseIndex values 0 to 67 each select one setter; -1 reaches the default branch and
            // the entry is dropped.
            switch (caseIndex) {
                case 0:
                    // The only case here that passes an explicit fallback, and it is the same
                    // false that optBoolean uses without one.
                    target.setInteractive(source.optBoolean(key, false));
                    break;
                case 1:
                    target.setCaption(source.optString(key));
                    break;
                case 2:
                    // Sets script without the marker-key condition that parse applies to it.
                    target.setScript(source.optString(key));
                    break;
                case 3:
                    target.setType(source.optString(key));
                    break;
                case 4:
                    target.setCount(source.optInt(key));
                    break;
                case 5:
                    target.setClickable(source.optBoolean(key));
                    break;
                case 6:
                    target.setLazy(source.optBoolean(key));
                    break;
                case 7:
                    target.setName(source.optString(key));
                    break;
                case 8:
                    // Doubles are cast to float as in parse. A present but non-numeric value
                    // becomes NaN, because no 0.0 fallback is given here.
                    target.setSpacing((float) source.optDouble(key));
                    break;
                case 9:
                    target.setAction(source.optString(key));
                    break;
                case 10:
                    target.setStartIndex(source.optInt(key));
                    break;
                case 11:
                    target.setHref(source.optString(key));
                    break;
                case 12:
                    target.setQuality((float) source.optDouble(key));
                    break;
                case 13:
                    target.setTitle(source.optString(key));
                    break;
                case 14:
                    target.setFormat(source.optString(key));
                    break;
                case 15:
                    target.setVisible(source.optBoolean(key));
                    break;
                case 16:
                    target.setWidth(source.optInt(key));
                    break;
                case 17:
                    target.setChecked(source.optBoolean(key));
                    break;
                case 18:
                    // Writes timestamp directly, without depending on any other key being present.
                    // An unreadable value writes 0 over the default -1.
                    target.setTimestamp(source.optLong(key));
                    break;
                case 19:
                    target.setSign(source.optString(key));
                    break;
                case 20:
                    target.setRadius(source.optInt(key));
                    break;
                case 21:
                    target.setBorderWidth(source.optInt(key));
                    break;
                case 22:
                    target.setFocusable(source.optBoolean(key));
                    break;
                case 23:
                    target.setBottom(source.optInt(key));
                    break;
                case 24:
                    target.setFlags(source.optInt(key));
                    break;
                case 25:
                    // Changing ratio here does not revisit child delays; parse shifted them once,
                    // using the ratio it read.
                    target.setRatio(source.optDouble(key));
                    break;
                case 26:
                    // No 1.2 fallback here, so an unreadable value writes NaN rather than the
                    // parse default.
                    target.setWeight(source.optDouble(key));
                    break;
                case 27:
                    target.setZIndex(source.optInt(key));
                    break;
                case 28:
                    target.setBold(source.optBoolean(key));
                    break;
                case 29:
                    target.setTop(source.optInt(key));
                    break;
                case 30:
                    target.setUrl(source.optString(key));
                    break;
                case 31:
                    target.setReady(source.optBoolean(key));
                    break;
                case 32:
                    target.setHidden(source.optBoolean(key));
                    break;
                case 33:
                    target.setForeground(source.optString(key));
                    break;
                case 34:
                    target.setOrder(source.optInt(key));
                    break;
                case 35:
                    target.setKey(source.optString(key));
                    break;
                case 36:
                    target.setPad(source.optInt(key));
                    break;
                case 37:
                    target.setEnabled(source.optBoolean(key));
                    break;
                case 38:
                    target.setMarginTop((float) source.optDouble(key));
                    break;
                case 39:
                    target.setLabel(source.optString(key));
                    break;
                case 40:
                    target.setContent(source.optString(key));
                    break;
                case 41:
                    target.setColor(source.optInt(key));
                    break;
                case 42:
                    target.setSpeed((float) source.optDouble(key));
                    break;
                case 43:
                    target.setDensity(source.optDouble(key));
                    break;
                case 44:
                    target.setAlpha((float) source.optDouble(key));
                    break;
                case 45:
                    target.setSelected(source.optBoolean(key));
                    break;
                case 46:
                    target.setPinned(source.optBoolean(key));
                    break;
                case 47:
                    target.setMargin((float) source.optDouble(key));
                    break;
                case 48:
                    target.setPrefix(source.optString(key));
                    break;
                case 49:
                    target.setTint(source.optInt(key));
                    break;
                case 50:
                    target.setHeight((float) source.optDouble(key));
                    break;
                case 51:
                    target.setText(source.optString(key));
                    break;
                case 52:
                    target.setScheme(source.optString(key));
                    break;
                case 53:
                    target.setLeft(source.optInt(key));
                    break;
                case 54:
                    target.setLocked(source.optBoolean(key));
                    break;
                case 55:
                    target.setRows(source.optInt(key));
                    break;
                case 56:
                    target.setGroup(source.optString(key));
                    break;
                case 57:
                    // Mirrors the nested read in parse: the same four fields, each with a 0
                    // fallback. If the value is not an object, nothing changes.
                    JSONObject nestedObject = source.optJSONObject(key);
                    if (nestedObject != null) {
                        target.setMinSize(nestedObject.optInt(decrypt_string.decrypt(new int[]{37253, 241, 247, 228, 235, 246, 233, 228, 241, 224, 220}), 0));
                        target.setLevel(nestedObject.optInt(decrypt_string.decrypt(new int[]{11769, 141, 139, 152, 151, 138, 149, 152, 141, 156, 161}), 0));
                        target.setSize(nestedObject.optDouble(decrypt_string.decrypt(new int[]{38652, 143, 159, 157, 144, 153, 164}), 0.0d));
                        target.setPrecision(nestedObject.optDouble(decrypt_string.decrypt(new int[]{30093, 254, 238, 236, 225, 232, 212}), 0.0d));
                    }
                    break;
                case 58:
                    target.setFixed(source.optBoolean(key));
                    break;
                case 59:
                    target.setCategory(source.optString(key));
                    break;
                case 60:
                    target.setCover(source.optString(key));
                    break;
                case 61:
                    target.setOpacity((float) source.optDouble(key));
                    break;
                case 62:
                    target.setId(source.optString(key));
                    break;
                case 63:
                    target.setBackground(source.optString(key));
                    break;
                case 64:
                    target.setColumns(source.optInt(key));
                    break;
                case 65:
                    target.setScale((float) source.optDouble(key));
                    break;
                case 66:
                    target.setOffset(source.optInt(key));
                    break;
                case 67:
                    target.setPriority(source.optInt(key));
                    // Unreachable for values found above, but it keeps -1 and any other value from
                    // writing anything.
                    break;
                default:
                    break;
            }
        }
    }
}
