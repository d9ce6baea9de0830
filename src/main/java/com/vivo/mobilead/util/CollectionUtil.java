package com.vivo.mobilead.util;

import java.util.HashMap;

public class CollectionUtil {
    public static HashMap<Integer, String> newHashMap() {
        return null;
    }
}
