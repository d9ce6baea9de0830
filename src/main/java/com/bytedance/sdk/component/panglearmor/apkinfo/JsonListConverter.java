package com.bytedance.sdk.component.panglearmor.apkinfo;

import org.json.JSONArray;

import java.util.List;

/** Turns a list of strings into a JSON array. */
public class JsonListConverter {
    public static JSONArray convert(List<String> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (String s : list) {
                array.put(s);
            }
        }
        return array;
    }
}
