package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.ChunkAdjustCalculator;

public class DownloadTaskDatabase extends ChunkAdjustCalculator {
}
