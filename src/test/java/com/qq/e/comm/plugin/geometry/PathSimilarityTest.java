package com.qq.e.comm.plugin.geometry;

import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Path similarity of a drawn gesture against its template: the symmetric check (a trace item's closed
 * path) also takes the stroke drawn backwards. TraceGestureTest runs the one-way check through a trace item.
 */
@RunWith(RobolectricTestRunner.class)
public class PathSimilarityTest {
    private static List<PointF> line(float dx, float dy, int n) {
        List<PointF> points = new ArrayList<PointF>();
        for (int i = 0; i < n; i++) {
            points.add(new PointF(i * dx, i * dy + (i % 2) * 0.5f));
        }
        return points;
    }

    @Test
    public void reversedStrokeMatchesOnlyWhenSymmetric() {
        List<PointF> reversed = line(10, 0, 20);
        java.util.Collections.reverse(reversed);
        float oneWay = PathSimilarity.symmetricSimilarity(line(10, 0, 20), new ArrayList<PointF>(reversed), false);
        float both = PathSimilarity.symmetricSimilarity(line(10, 0, 20), new ArrayList<PointF>(reversed), true);
        assertTrue("one way " + oneWay + ", symmetric " + both, both > 0.9f && oneWay < both);
    }

    @Test
    public void strokeDrawnInLongMovesMatchesItsTemplate() {
        // the template: an L, 300 down then 300 right, in 20 even points
        List<PointF> template = new ArrayList<PointF>();
        for (int i = 0; i < 20; i++) {
            float s = 600f * i / 19;
            template.add(s <= 300 ? new PointF(0, s) : new PointF(s - 300, 300));
        }
        // the same L drawn slowly over its first pixels, then in two long moves
        List<PointF> stroke = new ArrayList<PointF>();
        for (int i = 0; i < 19; i++) {
            stroke.add(new PointF(0, i));
        }
        stroke.add(new PointF(0, 300));
        stroke.add(new PointF(300, 300));
        float similarity = PathSimilarity.symmetricSimilarity(stroke, template, false);
        assertTrue("similarity " + similarity, similarity > 0.9f);
    }

    @Test
    public void smallStrokesWithDifferentPointCountsAreCompared() {
        // a stroke of about 10 units in 15 points against one in 12: resampled to 12 points, the
        // spacing is under one unit
        float similarity = PathSimilarity.symmetricSimilarity(line(0.5f, 0, 15), line(0.6f, 0, 12), false);
        assertTrue("similarity " + similarity, similarity > 0.5f);
    }
}
