package com.vivo.mobilead.lottie.utils;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;

/*
 * Repackaged Lottie (an Android AAR, not served as a jar here): only the members that
 * StrokeContent calls, written from those calls.
 */
public class PathUtils {
    private static final float INV_SQRT_2 = (float) (Math.sqrt(2) / 2.0);

    public static boolean hasZeroScale(Matrix matrix) {
        float[] points = {0, 0, INV_SQRT_2, INV_SQRT_2};
        matrix.mapPoints(points);
        return points[0] == points[2] || points[1] == points[3];
    }

    /** The length that a unit diagonal gets under the matrix. */
    public static float getScale(Matrix matrix) {
        float[] points = {0, 0, INV_SQRT_2, INV_SQRT_2};
        matrix.mapPoints(points);
        return (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
    }

    /** Keeps the part of the path between start and end (fractions 0..1), shifted by offset. */
    public static void applyTrimPathIfNeeded(Path path, float start, float end, float offset) {
        if (start == 0f && end == 1f) {
            return;
        }
        PathMeasure measure = new PathMeasure(path, false);
        float length = measure.getLength();
        if (length == 0f || start >= end) {
            path.reset();
            return;
        }
        Path trimmed = new Path();
        measure.getSegment((start + offset) * length, (end + offset) * length, trimmed, true);
        path.set(trimmed);
    }
}
