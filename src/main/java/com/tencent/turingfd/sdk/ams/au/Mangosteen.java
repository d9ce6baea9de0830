package com.tencent.turingfd.sdk.ams.au;

public final class Mangosteen {
    public static final char[] hexDigits = "0123456789ABCDEF".toCharArray();

    private Mangosteen() {
    }
}
