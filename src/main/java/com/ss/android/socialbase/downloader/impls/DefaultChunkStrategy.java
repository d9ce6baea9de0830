package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.ChunkStrategy;

public class DefaultChunkStrategy extends ChunkStrategy {
}
