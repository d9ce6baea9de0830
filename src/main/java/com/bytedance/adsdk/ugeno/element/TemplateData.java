/*
 * Turns a raw template JSON into a tree of TemplateNode objects that a view builder can walk. The
 * constructor runs first and fixes the template-wide state: the root object, the optional list
 * object, the render section that supplies templateName and subType, and the dynamic flag.
 * getRootNode and getNodeList then call parseNode recursively. Each parsed node copies those
 * template-wide values, and nodes of one slot type also get entries taken from sourceJson through
 * mergeDataInto. When rawTemplateData is null, every field stays null or false, and both getters
 * return null.
 */
package com.bytedance.adsdk.ugeno.element;

import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.expression.TemplateResolver;
import com.bytedance.adsdk.ugeno.util.JsonHelper;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateData {
    /**
     * Set from the key in dynamicTemplateRootKey when that key is present, otherwise from an
     * alternate key; null when neither holds an object.
     */
    private JSONObject rootJson;
    /**
     * Named node definitions that reference children look up by resolved name; it also feeds
     * getNodeList.
     */
    private JSONObject listJson;
    private JSONObject sourceJson;
    private String templateName;
    private String subType;
    /**
     * True only when rawTemplateData has the key in dynamicTemplateRootKey; it changes how
     * templateName defaults and how one node type is named.
     */
    private boolean dynamic;
    private JSONObject dataJson;

    public TemplateData(JSONObject rawTemplateData, JSONObject dataJson) {
        this(rawTemplateData, dataJson, null);
    }

    public TemplateData(JSONObject rawTemplateData, JSONObject dataJson, JSONObject sourceJson) {
        if (rawTemplateData != null) {
            String dynamicTemplateRootKey = decrypt_string.decrypt(new int[]{47768,250,247,252,225});
            // Uses has() rather than a null check, so a present but non-object value under the
            // first key yields a null root instead of falling back to the alternate key.
            if (rawTemplateData.has(dynamicTemplateRootKey)) {
                rootJson = rawTemplateData.optJSONObject(dynamicTemplateRootKey);
            } else {
                rootJson = rawTemplateData.optJSONObject(decrypt_string.decrypt(new int[]{57710,3,15,7,0,49,26,11,3,30,2,15,26,11}));
            }

            String dynamicTemplateListsKey = decrypt_string.decrypt(new int[]{62755,80,86,65,124,87,70,78,83,79,66,87,70,80});
            listJson = rawTemplateData.optJSONObject(dynamicTemplateListsKey);

            JSONObject renderJson;
            String dynamicTemplateRenderKey = decrypt_string.decrypt(new int[]{2673,28,20,5,16});
            if (rawTemplateData.has(dynamicTemplateRenderKey)) {
                renderJson = rawTemplateData.optJSONObject(dynamicTemplateRenderKey);
            } else {
                renderJson = rawTemplateData.optJSONObject(decrypt_string.decrypt(new int[]{34179,247,230,238,243,239,226,247,230,220,234,237,229,236}));
            }

            String defTemplateName = decrypt_string.decrypt(new int[]{54893,94,67,93});

            // templateName is assigned only here or in the dynamic branch below; a non-dynamic
            // template with no render section keeps templateName null.
            if (renderJson != null) {
                if (rawTemplateData.has(dynamicTemplateRootKey)) {
                    dynamic = true;
                    templateName = renderJson.optString(decrypt_string.decrypt(new int[]{53578,60,47,56,57,35,37,36}));
                    // optString returns an empty string for a missing key, so this fallback covers
                    // both an absent and an empty name.
                    if (TextUtils.isEmpty(templateName)) {
                        templateName = defTemplateName;
                    }
                } else {
                    // Non-dynamic templates get no fallback, so their templateName may be empty.
                    templateName = renderJson.optString(decrypt_string.decrypt(new int[]{44652,31,8,7,51,26,9,30,31,5,3,2}));
                }
                // subType stays null unless the render section carries this key.
                if (renderJson.has(decrypt_string.decrypt(new int[]{63314,51,54,6,43,34,55}))) {
                    subType = renderJson.optString(decrypt_string.decrypt(new int[]{63314,51,54,6,43,34,55}));
                }
            } else {
                if (rawTemplateData.has(dynamicTemplateRootKey)) {
                    dynamic = true;
                    templateName = defTemplateName;
                }
            }

            // dataJson and sourceJson are stored only when rawTemplateData is non-null, so
            // child-name resolution and slot merging see null otherwise.
            this.dataJson = dataJson;
            this.sourceJson = sourceJson;
        }
    }

    public TemplateNode getRootNode() {
        // Returns null when rootJson is null, because parseNode rejects null input.
        return parseNode(this.rootJson, null);
    }

    public String getTemplateName() {
        return templateName;
    }

    public List<TemplateNode> getNodeList() {
        if (listJson == null) {
            return null;
        }
        List<TemplateNode> list = new ArrayList<>();
        // Order follows the JSONObject's key iteration; entries whose value is not an object give
        // null from parseNode and are dropped.
        Iterator<String> keys = listJson.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            TemplateNode parse = parseNode(listJson.optJSONObject(key), null);
            if (parse != null) {
                list.add(parse);
            }
        }
        return list;
    }

    /**
     * 解析 TemplateData 添加子模板节点
     */
    private TemplateNode parseNode(JSONObject data, TemplateNode parent) {
        // Non-object inputs arrive here as null from optJSONObject, and callers treat the null
        // result as a skipped node.
        if (data == null) {
            return null;
        }
        String type;
        String dynamicTemplateType = decrypt_string.decrypt(new int[]{29680,132,137,128,149});
        String dynamicStaticAttrs = decrypt_string.decrypt(new int[]{36303,161,174,162,170});
        // The type key wins when present; otherwise the alternate key is read, and a node with
        // neither gets an empty type.
        if (data.has(dynamicTemplateType)) {
            type = data.optString(dynamicTemplateType);
        } else {
            type = data.optString(dynamicStaticAttrs);
        }
        String name = data.optString(decrypt_string.decrypt(new int[]{60424,97,108}));
        JSONObject attributes = new JSONObject();
        // Every key except the children key is copied, including the type and name keys, so the
        // builder later sees them as ordinary attributes.
        Iterator<String> iterator = data.keys();
        JSONArray children;
        String dynamicTemplateChildren = decrypt_string.decrypt(new int[]{9923,160,171,170,175,167,177,166,173});
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (!TextUtils.equals(key, dynamicTemplateChildren)) {
                try {
                    attributes.put(key, data.opt(key));
                } catch (JSONException e) {
                    // A key that fails to copy is only logged; the remaining keys are still
                    // copied.
                    e.printStackTrace();
                }
            }
        }
        TemplateNode tNode = new TemplateNode();
        tNode.name = name;

        // In dynamic templates one specific type gets a fixed suffix, so the factory lookup runs
        // under the suffixed name; non-dynamic templates keep the raw type.
        if (dynamic && TextUtils.equals(decrypt_string.decrypt(new int[]{37866,188,131,142,143,133}), type)) {
            tNode.type = type + decrypt_string.decrypt(new int[]{59166,72,45});
        } else {
            tNode.type = type;
        }

        tNode.attributes = attributes;
        tNode.parent = parent;
        // Every node carries the template-wide name and subType, not values of its own.
        tNode.templateName = templateName;
        tNode.subType = subType;

        String dynamicTempSlot = decrypt_string.decrypt(new int[]{28189,94,104,110,105,114,112,94,114,112,109,114,115,120,115,105});
        if (TextUtils.equals(type, dynamicTempSlot)) {
            // The merge reads the id and replace-attributes from the attributes copy and writes
            // into data itself, before data's children array is read below, so anything it adds is
            // visible to that read.
            mergeDataInto(data, tNode.attributes);
        }
        children = data.optJSONArray(dynamicTemplateChildren);
        // Leaf nodes return here with children left null.
        if (children == null || children.length() <= 0) {
            return tNode;
        }

        for (int i = 0; i < children.length(); i++) {
            JSONObject json = children.optJSONObject(i);
            // typeKey comes from the parent's data, not the child's, so one parent type decides
            // how all its children are handled.
            String typeKey = data.has(dynamicTemplateType) ? data.optString(dynamicTemplateType) : data.optString(dynamicStaticAttrs);
            // The child's name is resolved against dataJson, so an expression there can choose
            // which list entry is used.
            String attrName = TemplateResolver.resolve(json.optString(decrypt_string.decrypt(new int[]{60424,97,108})), dataJson);
            TemplateNode pNode;
            if (TextUtils.equals(typeKey, decrypt_string.decrypt(new int[]{28641,181,132,140,145,141,128,149,132}))) {
                // Under this parent type each child is only a reference: its resolved name selects
                // an object in listJson, and with no listJson the child is dropped.
                if (listJson != null) {
                    pNode = parseNode(listJson.optJSONObject(attrName), tNode);
                } else {
                    pNode = null;
                }
            } else {
                pNode = parseNode(json, tNode);
            }
            // Null results, from missing list entries or non-object children, are skipped rather
            // than added.
            if (pNode != null) {
                tNode.addChild(pNode);
            }
        }
        return tNode;
    }

    public boolean isDynamic() {
        return dynamic;
    }

    /**
     * Takes the child's id key, fetches a JSON string for that id from sourceJson, parses it, and
     * overlays the child's replace-attributes onto it. The result is then appended to the parent's
     * array under attrName. It does nothing when sourceJson or child is null, when the lookup
     * yields an empty string, or when the child has no replace-attributes object.
     */
    private void mergeDataInto(JSONObject parent, JSONObject child) {
        String arr = decrypt_string.decrypt(new int[]{39565,232,251,232,227,249,254});
        String attrName = decrypt_string.decrypt(new int[]{40582,229,238,239,234,226,244,227,232});
        if (sourceJson == null || child == null) {
            return;
        }
        String idKey = child.optString(decrypt_string.decrypt(new int[]{63379,231,242,225,244,246,231,218,247}));
        try {
            String templateJson = sourceJson.optString(idKey);
            if (TextUtils.isEmpty(templateJson)) {
                return;
            }
            JSONObject templateData = new JSONObject(templateJson);
            String replaceAttributes = decrypt_string.decrypt(new int[]{29344,212,193,210,199,197,212,240,210,207,208,211});
            JSONObject jsonObject = child.optJSONObject(replaceAttributes);
            if (jsonObject != null) {
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = jsonObject.opt(key);
                    // For the key in arr, when the template already holds it, a JSONArray value is
                    // combined through JsonHelper.merge instead of replacing it; a non-array value
                    // for that key is ignored.
                    if (TextUtils.equals(key, arr) && templateData.has(arr)) {
                        if (value instanceof JSONArray) {
                            JsonHelper.merge(templateData.optJSONArray(arr), (JSONArray) value);
                        }
                    } else {
                        // Every other key overwrites or adds the template's value.
                        templateData.put(key, value);
                    }
                }
                JSONArray chidren = parent.optJSONArray(attrName);
                // An existing array is appended to in place; a new one is created only when none
                // is found.
                if (chidren == null) {
                    chidren = new JSONArray();
                }
                chidren.put(templateData);

                // The put is needed only for a new array, since an existing one already holds the
                // appended entry.
                if (!parent.has(attrName)) {
                    parent.put(attrName, chidren);
                }
            }
        } catch (JSONException e) {
            // A malformed template string fails in the JSONObject constructor before anything is
            // written, so the parent is left unchanged.
            e.printStackTrace();
        }

    }

    public static boolean isValid(TemplateNode root) {
        // parseNode always sets attributes, so for parsed nodes this mainly rejects null.
        return root != null && root.attributes != null;
    }

    /**
     * One parsed template node: parseNode fills its fields directly, and children stays null until
     * the first addChild.
     */
    public static class TemplateNode {
        private String name;
        private String type;
        private JSONObject attributes;
        private List<TemplateNode> children;
        private String templateName;
        private String subType;
        private TemplateNode parent;

        public String getName() {
            return name;
        }

        public String getTemplateName() {
            return templateName;
        }

        public String getType() {
            return type;
        }

        public JSONObject getAttributes() {
            return attributes;
        }

        public List<TemplateNode> getChildren() {
            // Null for a leaf node, not an empty list.
            return children;
        }

        public void addChild(TemplateNode child) {
            if (children == null) {
                children = new ArrayList<>();
            }
            children.add(child);
        }

        @Override
        public String toString() {
            // Shows only the name and type, each quoted.
            return decrypt_string.decrypt(new int[]{62407,146,128,137,168,163,162,188,174,163,250,224}) + name + '\'' +
                    decrypt_string.decrypt(new int[]{29489,29,17,95,80,92,84,12,22}) + type + '\'' +
                    '}';
        }
    }
}
