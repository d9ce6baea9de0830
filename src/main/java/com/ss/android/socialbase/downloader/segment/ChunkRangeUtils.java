package com.ss.android.socialbase.downloader.segment;

import java.util.List;

public class ChunkRangeUtils {

    public static long sumDownloaded(List<ByteRange> arg0) {
        return 0L;
    }

    public static long sumProgress(List<ByteRange> arg0) {
        return 0L;
    }
}
