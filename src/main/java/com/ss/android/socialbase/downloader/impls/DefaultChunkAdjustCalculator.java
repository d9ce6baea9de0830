package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.ChunkAdjustCalculator;

public class DefaultChunkAdjustCalculator extends ChunkAdjustCalculator {
}
