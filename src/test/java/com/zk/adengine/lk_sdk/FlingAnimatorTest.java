package com.zk.adengine.lk_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * An unlock slide flung back: the distance left falls to 0 over the fling's time, then it ends.
 * Started directly: its caller, UnlockView, comes from a scene's layout, which is read under hidden names.
 */
@RunWith(RobolectricTestRunner.class)
public class FlingAnimatorTest {
    private final List<Float> moves = new ArrayList<>();
    private final List<String> ends = new ArrayList<>();
    private final FlingAnimator.FlingListener listener = new FlingAnimator.FlingListener() {
        @Override
        public void onMove(float progress) {
            moves.add(progress);
        }

        @Override
        public void onEnd() {
            ends.add("end");
        }
    };

    @Test
    public void distanceLeftFallsToZeroOverTheFlingThenEnds() {
        // 200 units at 1000 units/s take 200 ms, longer than the 10 ms asked for.
        new FlingAnimator().start(1000.0F, 10.0F, 200.0F, listener, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(ends.isEmpty());
        float halfway = moves.get(moves.size() - 1);
        assertTrue(halfway > 0.0F && halfway < 200.0F);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, ends.size());
        assertEquals(0.0F, moves.get(moves.size() - 1), 0.0F);
        for (int i = 1; i < moves.size(); i++) {
            assertTrue(moves.get(i) <= moves.get(i - 1));
        }
    }

    @Test
    public void flingWithoutSpeedEndsAfterItsDuration() {
        // a release without velocity: the 200 units go back over the 50 ms asked for
        new FlingAnimator().start(0.0F, 50.0F, 200.0F, listener, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(1, ends.size());
        assertEquals(0.0F, moves.get(moves.size() - 1), 0.0F);
    }
}
