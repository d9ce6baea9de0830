/*
 * Reads a value out of a JSON object by a layered path. eval picks one object from the data map
 * under a fixed key and hands it to resolve. resolve splits the path on a fixed pattern and walks
 * the layers recursively through resolveAt, descending one nested object per layer. A layer can
 * also address an element of an array field by index. Missing fields, wrong types and JSON null
 * all come back as null.
 */
package com.bytedance.adsdk.expr.node;

import android.text.TextUtils;

import com.bytedance.adsdk.expr.core.ast.ExprNode;
import com.bytedance.adsdk.expr.core.type.ExprType;
import com.bytedance.adsdk.expr.core.type.ValueType;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取json字段
 */
public class JsonFieldNode implements ExprNode {
    private final String path;

    public JsonFieldNode(String path) {
        this.path = path;
    }

    @Override
    public Object eval(Map<String, JSONObject> data) {
        Object result = null;
        // An empty or null map gives null without any lookup. A JSONObject.NULL found at the path
        // is turned into plain null, so callers see one kind of absent value.
        if (data != null && data.size() > 0) {
            result = resolve(path, data.get(decrypt_string.decrypt(new int[]{
                    38588, 216, 217, 218, 221, 201, 208, 200, 227, 215, 217, 197
            })));
            if (result == JSONObject.NULL) {
                result = null;
            }
        }
        return result;
    }

    @Override
    public ValueType getType() {
        return ExprType.VARIABLE;
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{6921, 95, 104, 123, 96, 104, 107, 101, 108, 71, 102, 109, 108, 41, 82, 101, 96, 125, 108, 123, 104, 101, 122, 52}) + path + decrypt_string.decrypt(new int[]{1631, 2});
    }

    @Override
    public String describe() {
        return path;
    }

    public Object resolve(String path, JSONObject rootData) {
        // TextUtils.isEmpty covers both null and empty paths, so neither reaches split.
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        String[] layers = path.split(decrypt_string.decrypt(new int[]{15074, 190, 204}));
        return resolveAt(layers, 0, rootData);
    }

    /**
     * Layers are consumed from index onward. The walk ends with null once the index passes the
     * last layer or the current object is null, which is how a missing parent stops the descent.
     */
    private Object resolveAt(String[] layers, int index, JSONObject data) {
        if (layers == null || layers.length <= 0
                || index >= layers.length || data == null) {
            return null;
        }
        String layer = layers[index];

        int start = layer.indexOf(decrypt_string.decrypt(new int[]{12059, 64}));
        int end = layer.indexOf(decrypt_string.decrypt(new int[]{7644, 129}));

        Object curValue = null;
        // When both markers are present and the end one is not before the start one, the layer
        // names an array field plus an index. The text before the start marker is the field name,
        // and the text between the markers must parse as an integer, otherwise null is returned. A
        // field that is not a JSONArray, or an index out of range, leaves curValue null.
        if (start >= 0 && end >= 0 && start <= end) {
            String fieldStr = layer.substring(0, start);
            int i = -1;
            try {
                i = Integer.parseInt(layer.substring(start + 1, end));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return null;
            }
            Object arrayObj = data.opt(fieldStr);
            if (arrayObj instanceof JSONArray) {
                curValue = ((JSONArray) arrayObj).opt(i);
            }
        } else {
            curValue = data.opt(layer);
        }

        if (index != layers.length - 1) {
            // A string in a middle layer is parsed as JSON and descended into. For example, layers
            // a and b, with a holding the text {"b":1}, yield 1. If parsing fails, the path ends
            // with null.
            if (curValue instanceof String) {
                try {
                    return resolveAt(layers, index + 1, new JSONObject((String) curValue));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            } else if (curValue instanceof JSONObject) {
                return resolveAt(layers, index + 1, ((JSONObject) curValue));
            } else {
                return null;
            }
        } else {
            // Only the last layer may return a value of any type, such as an array or a number;
            // earlier layers must yield an object or JSON text.
            return curValue;
        }
    }
}
