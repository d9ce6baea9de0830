/*
 * Builds an animation-style node description from JSON. parseJson turns a string into a
 * JSONObject, parseObject passes it to parseObjectWithParent, and that method fills the node's own
 * fields and then calls NodeItem.parseItem once per element of a child array. Several string
 * fields pass through TemplateResolver with the render context's dynamic data before being parsed
 * as numbers, so the same JSON can give different delays in different contexts. Item sizes, radii
 * and value arrays are read differently by item type, and some are converted through DensityUtils
 * using the context of the render context's view. Every JSON key comes from decrypt_string.decrypt
 * rather than from a literal.
 */
package com.bytedance.adsdk.ugeno.element;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.expression.TemplateResolver;
import com.bytedance.adsdk.ugeno.util.ColorParser;
import com.bytedance.adsdk.ugeno.util.DensityUtils;
import com.bytedance.adsdk.ugeno.util.JsonHelper;
import com.bytedance.adsdk.ugeno.util.ParseUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 节点数据
 */
public class NodeData {
    private String key;
    /**
     * Scale is parsed from a string: -1 when the string equals one fixed decoded value, otherwise
     * the parsed float, and 0 when parsing fails. Parsing also fails when the key is absent,
     * because optString then gives an empty string.
     */
    private float scale;
    private long timestamp;
    /**
     * Delay after template resolution, parsed with 0 passed as the fallback.
     */
    private long delay;
    private String title;
    /**
     * Items are kept in JSON array order. The list stays null when the array key is missing, and
     * it holds a null entry for each element that is not an object.
     */
    private List<NodeItem> children;

    /**
     * One child entry. Its fields are filled only by parseItem, which uses the type string to
     * choose how size, radius and values are read.
     */
    public static class NodeItem {
        private long baseTime;
        private long startDelay;
        /**
         * Width follows the same rule as the node scale: -1 for one fixed decoded value, the
         * parsed float otherwise, and 0 on unparsable or missing input.
         */
        private float width;
        private String type;
        private float radius;
        /**
         * Per-entry numbers in array order. This stays null when the array is missing or empty,
         * never zero-length.
         */
        private float[] values;
        private float size;
        private String value;
        private String text;
        /**
         * Set only when the type equals one particular decoded value; for every other type it
         * stays null.
         */
        private String hint;

        public long getBaseTime() {
            return baseTime;
        }

        public void setBaseTime(long baseTime) {
            this.baseTime = baseTime;
        }

        public float getWidth() {
            return width;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public long getStartDelay() {
            return startDelay;
        }

        public void setStartDelay(long startDelay) {
            this.startDelay = startDelay;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public float getSize() {
            return size;
        }

        public void setSize(float size) {
            this.size = size;
        }

        public float getRadius() {
            return radius;
        }

        public void setRadius(float radius) {
            this.radius = radius;
        }

        public float[] getValues() {
            return values;
        }

        public void setValues(float[] values) {
            this.values = values;
        }

        public String getText() {
            return text;
        }

        public String getHint() {
            return hint;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        /**
         * Returns null for null JSON. renderContext must be non-null, because getView and
         * getDynamicData are called on it unconditionally. Its view may be null, and then the
         * pixel conversions are skipped.
         */
        public static NodeItem parseItem(JSONObject json, BaseView renderContext) {
            if (json == null) {
                return null;
            }
            NodeItem item = new NodeItem();
            item.setBaseTime(json.optLong(decrypt_string.decrypt(new int[]{55027,151,134,129,146,135,154,156,157})));
            String widthValue = json.optString(decrypt_string.decrypt(new int[]{45979,247,244,244,235}));
            if (TextUtils.equals(decrypt_string.decrypt(new int[]{57838,135,128,136,135,128,135,154,139}), widthValue)) {
                item.setWidth(-1);
            } else {
                try {
                    item.setWidth(Float.parseFloat(widthValue));
                } catch (NumberFormatException e) {
                    item.setWidth(0);
                }
            }
            item.setValue(json.optString(decrypt_string.decrypt(new int[]{37278,242,241,241,238,211,241,250,251})));
            item.setType(json.optString(decrypt_string.decrypt(new int[]{37604,144,157,148,129})));
            if (TextUtils.equals(item.getType(), decrypt_string.decrypt(new int[]{24557,159,132,157,157,129,136}))) {
                item.setHint(json.optString(decrypt_string.decrypt(new int[]{26183,53,46,55,55,43,34,4,40,43,40,53})));
            }
            View targetView = renderContext.getView();
            // A missing view leaves context null, which routes the two density-converted types
            // into the plain else branch and into the plain value loop.
            Context context = targetView != null ? targetView.getContext() : null;
            // For this type both numbers come from ColorParser.parseColor: size from the key the
            // other branches use for size, read as is, and radius from the radius key after
            // template resolution. Each is stored as a float.
            if (TextUtils.equals(item.getType(), decrypt_string.decrypt(new int[]{10642,240,243,241,249,245,224,253,231,252,246,209,253,254,253,224}))) {
                String sizeValue = TemplateResolver.resolve(json.optString(decrypt_string.decrypt(new int[]{34700,250,237,224,249,233,216,227})), renderContext.getDynamicData());
                int colorSize = ColorParser.parseColor(json.optString(decrypt_string.decrypt(new int[]{14386,68,83,94,71,87,116,64,93,95})));
                int colorRadius = ColorParser.parseColor(sizeValue);
                item.setSize(colorSize);
                item.setRadius(colorRadius);
            } else if ((TextUtils.equals(item.getType(), decrypt_string.decrypt(new int[]{47138,86,80,67,76,81,78,67,86,71,122}))
                    || TextUtils.equals(item.getType(), decrypt_string.decrypt(new int[]{32441,205,203,216,215,202,213,216,205,220,224})))
                    && context != null) {
                // For these two types, size and radius are read as doubles and passed through
                // DensityUtils.dpToPx. Both setters run only after both conversions, so any
                // exception is logged and leaves both at 0.
                try {
                    float size = DensityUtils.dpToPx(context, (float) json.optDouble(decrypt_string.decrypt(new int[]{14386,68,83,94,71,87,116,64,93,95})));
                    float radius = DensityUtils.dpToPx(context, (float) json.optDouble(decrypt_string.decrypt(new int[]{34700,250,237,224,249,233,216,227})));
                    item.setSize(size);
                    item.setRadius(radius);
                } catch (Exception t) {
                    Log.e(decrypt_string.decrypt(new int[]{14454,23,24,31,27,23,2,31,25,24}), decrypt_string.decrypt(new int[]{8084,245,250,253,249,245,224,253,251,250,180}));
                }
            } else {
                // Raw doubles are cast to float. optDouble gives NaN for a missing or non-numeric
                // key.
                item.setSize((float) json.optDouble(decrypt_string.decrypt(new int[]{14386,68,83,94,71,87,116,64,93,95})));
                item.setRadius((float) json.optDouble(decrypt_string.decrypt(new int[]{34700,250,237,224,249,233,216,227})));
            }

            item.setText(json.optString(decrypt_string.decrypt(new int[]{44819,122,125,103,118,97,99,124,127,114,103,124,97})));

            // The start delay is template-resolved first, so a placeholder is replaced from the
            // dynamic data before ParseUtils.parseLong runs with 0 as the fallback.
            String startDelayValue = TemplateResolver.resolve(json.optString(decrypt_string.decrypt(new int[]{9660,207,200,221,206,200,248,217,208,221,197})), renderContext.getDynamicData());
            JSONArray values = json.optJSONArray(decrypt_string.decrypt(new int[]{25265,199,208,221,196,212,194}));
            Log.d(decrypt_string.decrypt(new int[]{21834,30,11,13}), decrypt_string.decrypt(new int[]{36892,127,110,121,125,104,121,93,114,117,113,125,104,117,115,114,81,115,120,121,112,38,60}));
            item.setStartDelay(ParseUtils.parseLong(startDelayValue, 0));
            // For the two density types with a context, each element is converted like size, so
            // [10, 20] becomes two dpToPx results in the same order. Other types are cast
            // directly, and non-numeric elements become NaN.
            if (values != null && values.length() > 0) {
                float[] floatValues = new float[values.length()];
                if ((TextUtils.equals(item.getType(), decrypt_string.decrypt(new int[]{47138,86,80,67,76,81,78,67,86,71,122})) || TextUtils.equals(item.getType(), decrypt_string.decrypt(new int[]{32441,205,203,216,215,202,213,216,205,220,224}))) && context != null) {
                    for (int i = 0; i < values.length(); i++) {
                        floatValues[i] = DensityUtils.dpToPx(context, (float) values.optDouble(i));
                    }
                } else {
                    for (int i = 0; i < values.length(); i++) {
                        floatValues[i] = (float) values.optDouble(i);
                    }
                }
                item.setValues(floatValues);
            }
            return item;
        }
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    public List<NodeItem> getChildren()
    {
        return children;
    }

    public void setChildren(List<NodeItem> children)
    {
        this.children = children;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns null for null or empty input and for text that is not a valid JSON object; the
     * JSONException is printed, not rethrown.
     */
    public static NodeData parseJson(String json, BaseView<?> renderContext) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            return parseObject(jsonObject, renderContext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as parseObjectWithParent with no parent, so child entries are parsed without merging.
     */
    public static NodeData parseObject(JSONObject jsonObject, BaseView<?> renderContext) {
        return parseObjectWithParent(jsonObject, null, renderContext);
    }

    /**
     * Returns null for null input. renderContext must be non-null, because the delay is always
     * template-resolved against its dynamic data.
     */
    public static NodeData parseObjectWithParent(JSONObject jsonObject, JSONObject parent, BaseView<?> renderContext) {
        if (jsonObject == null) {
            return null;
        }
        NodeData node = new NodeData();
        node.setKey(jsonObject.optString(decrypt_string.decrypt(new int[]{13679,0,29,11,10,29,6,1,8})));
        String scale = jsonObject.optString(decrypt_string.decrypt(new int[]{53039,67,64,64,95}));
        if (TextUtils.equals(decrypt_string.decrypt(new int[]{46935,62,57,49,62,57,62,35,50}), scale)) {
            node.setScale(-1);
        } else {
            try {
                node.setScale(Float.parseFloat(scale));
            } catch (NumberFormatException e) {
                node.setScale(0);
            }
        }
        // The timestamp defaults to 0 when the key is absent or not a number.
        node.setTimestamp(jsonObject.optLong(decrypt_string.decrypt(new int[]{33490,182,167,160,179,166,187,189,188}), 0));
        String delay = jsonObject.optString(decrypt_string.decrypt(new int[]{32064,51,52,33,50,52,4,37,44,33,57}));
        delay = TemplateResolver.resolve(delay, renderContext.getDynamicData());
        node.setDelay(ParseUtils.parseLong(delay, 0));
        node.setTitle(jsonObject.optString(decrypt_string.decrypt(new int[]{25363,127,124,124,99,94,124,119,118})));
        JSONArray jsonArray = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{53399,246,249,254,250,246,227,248,229,228}));
        if (jsonArray != null) {
            List<NodeItem> items = new ArrayList<>();
            // The length is read once, and the elements are parsed in order. When parent is given,
            // JsonHelper.merge is called with parent and the element before parsing, so parseItem
            // sees the element after that call.
            for (int i = 0, length = jsonArray.length(); i < length; i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                if (parent != null) {
                    JsonHelper.merge(parent, object);
                }
                items.add(NodeItem.parseItem(object, renderContext));
            }
            node.setChildren(items);
        }
        return node;
    }
}
