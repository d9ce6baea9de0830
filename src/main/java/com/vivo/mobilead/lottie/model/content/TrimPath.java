package com.vivo.mobilead.lottie.model.content;

/*
 * Repackaged Lottie (an Android AAR, not served as a jar here): only the members that
 * StrokeContent calls, written from those calls.
 */
public class TrimPath {
    public enum ShapeType {
        SIMULTANEOUSLY,
        TRIM
    }
}
