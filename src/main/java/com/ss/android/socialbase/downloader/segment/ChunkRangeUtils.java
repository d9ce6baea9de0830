package com.ss.android.socialbase.downloader.segment;

import java.util.List;

public class ChunkRangeUtils {

    /** Bytes written to the file over all ranges (each range's current offset less its start). */
    public static long sumDownloaded(List<ByteRange> arg0) {
        long sum = 0;
        if (arg0 != null) {
            for (ByteRange range : arg0) {
                sum += range.getCurrentOffset() - range.getStartOffset();
            }
        }
        return sum;
    }

    /** Bytes read over all ranges, those still on their way to the file included (latest offsets). */
    public static long sumProgress(List<ByteRange> arg0) {
        long sum = 0;
        if (arg0 != null) {
            for (ByteRange range : arg0) {
                long latest = range.getLatestOffset();
                long end = range.getEndOffset();
                sum += (end > 0 && latest > end + 1 ? end + 1 : latest) - range.getStartOffset();
            }
        }
        return sum;
    }
}
