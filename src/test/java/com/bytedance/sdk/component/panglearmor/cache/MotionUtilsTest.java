package com.bytedance.sdk.component.panglearmor.cache;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** The orientation histograms of the device-signal summary. */
public class MotionUtilsTest {

    @Test
    public void anAngleAboveTheLastFullBinIsCounted() {
        // 360 / 7 gives 51 bins of 7 degrees; 358 lies past the 51st bin's end (357)
        int[] histogram = MotionUtils.buildAngleHistogram(new double[]{10, 358}, 7);

        int[] expected = new int[51];
        expected[1] = 1;
        expected[50] = 1;
        assertArrayEquals(expected, histogram);
    }
}
