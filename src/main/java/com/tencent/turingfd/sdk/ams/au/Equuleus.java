package com.tencent.turingfd.sdk.ams.au;

public final class Equuleus {
    private Equuleus() {
    }

    public static boolean isEqual(int a, int b) {
        return a == b;
    }
}
