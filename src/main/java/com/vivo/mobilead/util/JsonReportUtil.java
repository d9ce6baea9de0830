package com.vivo.mobilead.util;

import java.util.List;
import java.util.Map;
import org.json.JSONArray;

public class JsonReportUtil {
    public static Map<String, Object> toMap(String arg0, int arg1) {
        return null;
    }
    public static List<Integer> toIntegerList(JSONArray array) {
        return null;
    }
}
