/*
 * Turns a delimited string of numbers into per-attempt values for the retry-delay interface. The
 * constructor parses the string once, and getValue picks the entry for an attempt, reusing the
 * last entry once the attempts run past the end of the list.
 */
package com.ss.android.socialbase.downloader.impls;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.RetryDelayCalculator;

public class ChunkSizes implements RetryDelayCalculator {

    private final long[] sizes;

    public ChunkSizes(String size) {
        sizes = parseSizes(size);
    }

    @Override
    public long getValue(int times, int defaultValue) {
        // defaultValue is never used, so a missing or unparsable size string gives 0 for every
        // attempt.
        if (sizes == null || sizes.length <= 0) {
            return 0;
        }
        // clamp the 1-based attempt number into the configured range
        int index = times - 1;
        if (index < 0) {
            index = 0;
        }
        // With three entries, times 5 gives index 4, which is clamped to 2, the last entry; times
        // 0 or less clamps to index 0, the first entry.
        return sizes[index > sizes.length - 1 ? sizes.length - 1 : index];
    }

    private long[] parseSizes(String sizes) {
        if (TextUtils.isEmpty(sizes)) return null;
        try {
            String[] sizeArr = sizes.split(decrypt_string.decrypt(new int[]{19195, 215}));
            if (sizeArr.length == 0) {
                return null;
            }
            long[] value = new long[sizeArr.length];
            for (int i = 0; i < sizeArr.length; i++) {
                // A single piece that is not a number throws, which discards the whole array and
                // returns null, so getValue then yields 0.
                value[i] = Long.parseLong(sizeArr[i]);
            }
            return value;
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return null;
    }
}
