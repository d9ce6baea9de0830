package com.qq.e.dl.expr;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/** Functions that give a path's value when the data doesn't hold it (registered by the host). */
public final class PathLookup {

    public interface Function {
        /** The path's value, or null when this function doesn't know it. */
        Object lookup(JSONObject variables, List<PathSegment> path);
    }

    private static final List<Function> functions = new CopyOnWriteArrayList<Function>();

    public static void register(Function function) {
        if (function != null && !functions.contains(function)) {
            functions.add(function);
        }
    }

    static Object lookup(JSONObject variables, List<PathSegment> path) {
        for (Function function : functions) {
            Object value = function.lookup(variables, path);
            if (value != null) {
                return value;
            }
        }
        return null;
    }
}
