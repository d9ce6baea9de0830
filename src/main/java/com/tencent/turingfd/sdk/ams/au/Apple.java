package com.tencent.turingfd.sdk.ams.au;

public final class Apple {
    private Apple() {
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
