package com.qq.e.comm.plugin.ad;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/** Reads the lists of an ad's JSON; a missing array gives an empty list. */
final class JsonListParser {
    static List<String> parseStringList(JSONArray array) {
        List<String> list = new ArrayList<String>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }

    static List<Integer> parseIntList(JSONArray array) {
        List<Integer> list = new ArrayList<Integer>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optInt(i));
            }
        }
        return list;
    }
}
