package com.tencent.turingfd.sdk.ams.au;

public final class Cygnus {
    private Cygnus() {
    }

    public static String concat(String text, int value) {
        return text + value;
    }
}
