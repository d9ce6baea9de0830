package com.ss.android.socialbase.downloader.segment;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.ResponseInfo;
import com.ss.android.socialbase.downloader.prefetch.BufferSource;

public interface ChunkEventListener {

    void onWorkerStarted(ChunkProgress arg0) throws BaseException;

    Object requestRange(ChunkProgress arg0, FileKey arg1) throws BaseException;

    void onRangeReleased(ChunkProgress arg0, ByteRange arg1) throws BaseException;

    void onChunkCompleted(ChunkProgress arg0, ByteRange arg1, FileKey arg2, ResponseInfo arg3) throws BaseException;

    void onRangeDetached(ChunkProgress arg0, ByteRange arg1) throws BaseException;

    BufferSource openSource(ChunkProgress arg0, ByteRange arg1) throws BaseException;

    void onDownloadRetry(ChunkProgress arg0, FileKey arg1, ByteRange arg2, BaseException arg3, int arg4, int arg5) throws BaseException;

    void onChunkError(ChunkProgress arg0, FileKey arg1, ByteRange arg2, BaseException arg3) throws BaseException;

    void onWorkerFinished(ChunkProgress arg0) throws BaseException;

    default void checkChunk(ChunkProgress arg0, ByteRange arg1) throws BaseException {
    }
}
