package com.ss.android.socialbase.appdownloader.install;

public class PairParser {

    public static String decryptValue(String arg0, String arg1) {
        return null;
    }

    public static String decodeValue(String arg0) {
        return null;
    }

    public static String parsePair(String arg0, String arg1) {
        return null;
    }

    public static String parse(String arg0, String arg1) {
        return null;
    }
}
