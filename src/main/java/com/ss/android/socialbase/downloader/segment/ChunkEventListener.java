package com.ss.android.socialbase.downloader.segment;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.ResponseInfo;

public interface ChunkEventListener {

    void onWorkerStarted(ChunkProgress arg0);

    Object requestRange(ChunkProgress arg0, FileKey arg1);

    void onRangeReleased(ChunkProgress arg0, ByteRange arg1);

    void onChunkCompleted(ChunkProgress arg0, ByteRange arg1, FileKey arg2, ResponseInfo arg3);

    void onRangeDetached(ChunkProgress arg0, ByteRange arg1);

    Object openSource(ChunkProgress arg0, ByteRange arg1);

    void onDownloadRetry(ChunkProgress arg0, FileKey arg1, ByteRange arg2, BaseException arg3, int arg4, int arg5);

    void onChunkError(ChunkProgress arg0, FileKey arg1, ByteRange arg2, BaseException arg3);

    void onWorkerFinished(ChunkProgress arg0);

    default void checkChunk(ChunkProgress arg0, ByteRange arg1) throws BaseException {
    }
}
