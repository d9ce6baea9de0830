package com.vivo.mobilead.lottie;

import android.os.Trace;

/*
 * Repackaged Lottie (an Android AAR, not served as a jar here): only the members that
 * StrokeContent calls, written from those calls.
 */
public class LottieTrace {
    public static void beginSection(String section) {
        Trace.beginSection(section);
    }

    public static void endSection(String section) {
        Trace.endSection();
    }
}
