package com.qq.e.comm.plugin.dynamiclayout;

import com.qq.e.dl.expr.PathLookup;
import com.qq.e.dl.expr.PathSegment;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The template's default path function: a path that the data doesn't hold at its top is looked up
 * in the data's nested objects (the ad body, the event extras and the updates the controller puts
 * under their own keys), the first that holds it wins.
 */
class DefaultFunctions implements PathLookup.Function {
    @Override
    public Object lookup(JSONObject variables, List<PathSegment> path) {
        Iterator<String> keys = variables.keys();
        while (keys.hasNext()) {
            Object nested = variables.opt(keys.next());
            if (nested instanceof JSONObject) {
                Object value = walk(nested, path);
                if (value != null) {
                    return value;
                }
            }
        }
        return null;
    }

    private static Object walk(Object current, List<PathSegment> path) {
        for (PathSegment segment : path) {
            Object next = null;
            if (segment.getName() != null && current instanceof JSONObject) {
                next = ((JSONObject) current).opt(segment.getName());
            } else if (segment.getName() == null && current instanceof JSONArray) {
                next = ((JSONArray) current).opt(segment.getIndex());
            }
            if (next == null || JSONObject.NULL.equals(next)) {
                return null;
            }
            current = next;
        }
        return current;
    }
}
