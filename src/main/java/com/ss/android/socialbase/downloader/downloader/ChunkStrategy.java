package com.ss.android.socialbase.downloader.downloader;

/**
 * Decides into how many chunks (parallel range requests) a download of a known size is split. A task
 * may bring its own (DownloadTask.chunkStategy); the registry's default is used otherwise.
 */
public class ChunkStrategy {

    /**
     * One chunk per full 512 KiB, at most 4: the segment defaults (SegmentConfig's minimum chunk size
     * and thread count). Example: 1.5 MiB gives 3 chunks, 100 KiB one.
     */
    public int calculateChunkCount(long totalBytes) {
        long count = totalBytes / (512 * 1024L);
        return (int) Math.max(1, Math.min(4, count));
    }
}
