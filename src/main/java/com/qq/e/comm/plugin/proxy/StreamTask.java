/*
 * Base for serving a byte range from a CacheFile that may still be filling: readRange polls with
 * backoff until enough bytes exist, the file is complete, the task is closed or the request's type
 * has been marked failed, then reads what the file holds. Subclasses supply flushOutput and may
 * override backoff and throwIfExhausted; the shared retryCount makes both the sleep length and the
 * give-up point depend on how many polls found no new data.
 */
package com.qq.e.comm.plugin.proxy;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

abstract class StreamTask {

    private final CacheFile source;
    /**
     * Volatile so a cancel made on another thread is seen by the wait loop.
     */
    private volatile boolean closed;
    /**
     * Makes the output flush once per waiting readRange call rather than on every poll.
     */
    private boolean streamFlushed;
    /**
     * Counts polls without new data since the last give-up; it is not reset when data arrives.
     */
    private AtomicInteger retryCount;
    /**
     * Concurrent map so marks can be added while a reader is waiting; a key never marked counts as
     * usable.
     */
    private ConcurrentHashMap<String, Boolean> completedUrls;

    StreamTask(CacheFile source) {
        this.completedUrls = new ConcurrentHashMap<>();
        this.source = source;
        this.retryCount = new AtomicInteger(0);
    }

    private boolean shouldContinue(long pos, int count, ResponseHeader header) throws IOException {
        // Keep waiting only while the file is incomplete, holds fewer than pos + count bytes, the
        // task is open and the type is not marked failed; e.g. pos 1000, count 500 with 1200 bytes
        // cached keeps waiting.
        return !source.isComplete() && source.getLength() < pos + count
                && !closed && isCompleted(header);
    }


    private boolean isCompleted(ResponseHeader header) {//url未被标记失败时返回true
        Boolean r = completedUrls.get(header.type);
        Logger.debug(decrypt_string.decrypt(new int[]{8494, 120, 71, 74, 75, 65, 109, 79, 77, 70, 75}), decrypt_string.decrypt(new int[]{14076, 149, 143, 170, 149, 152, 153, 147, 170, 149, 153, 139, 176, 149, 138, 149, 146, 155, 193}) + r);
        // An unmarked type returns true; only markFailed's false stops the wait.
        if (r == null) {
            return true;
        } else {
            return r;
        }
    }

    public int readRange(byte[] buffer, long localPos, int length, OutputStream out, ResponseHeader header) throws ProxyException, IOException {//等待数据可用后读取
        UrlUtils.checkArgs(buffer, localPos, length);
        while (shouldContinue(localPos, length, header)) {
            Logger.debug(decrypt_string.decrypt(new int[]{56044, 186, 133, 136, 137, 131, 175, 141, 143, 132, 137, 179, 155, 141, 133, 152, 204, 138, 131, 158, 204, 143, 141, 143, 132, 137, 204, 141, 154, 141, 133, 128, 141, 142, 128, 137, 192, 204, 141, 154, 141, 133, 128, 141, 142, 128, 137, 214, 204}) + source.getLength() + decrypt_string.decrypt(new int[]{14356, 56, 52, 123, 114, 114, 103, 113, 96, 52, 63, 52, 120, 113, 122, 115, 96, 124, 46, 52}) + (localPos + length), new Object[0]);
            backoff();
            if (!streamFlushed) {
                // Flushing before the first long wait sends bytes already written to the client
                // instead of holding them during the backoff.
                flushOutput(out);
                streamFlushed = true;
            }
            throwIfExhausted();
        }
        // Reset so the next readRange flushes again if it has to wait.
        streamFlushed = false;
        Logger.debug(decrypt_string.decrypt(new int[]{8761, 111, 80, 93, 92, 86, 122, 88, 90, 81, 92, 102, 75, 92, 88, 93, 25, 93, 88, 77, 88, 25, 95, 75, 86, 84, 25, 95, 80, 85, 92, 25, 90, 88, 90, 81, 92, 122165, 25, 86, 95, 95, 74, 92, 77, 3})
                + localPos + decrypt_string.decrypt(new int[]{35133, 95793, 81, 88, 83, 90, 73, 85, 7}) + length, new Object[0]);
        // Any exit from the loop, including cancel or a failed mark, goes straight to the read
        // with whatever the file holds.
        return source.read(buffer, localPos, length);
    }

    protected void throwIfExhausted() throws ProxyException {
        try {
            // New data returns at once without counting; otherwise the miss that brings the count
            // to 5 throws, and an invalid source throws on its first miss.
            if (source.hasNewData() ||
                    (retryCount.incrementAndGet() < 5 && !source.isInvalid())) {
                return;
            }
            // Reset before throwing so a later read starts counting from zero.
            retryCount.set(0);
            throw new ProxyException(decrypt_string.decrypt(new int[]{62389, 240, 199, 199, 218, 199, 149, 199, 208, 212, 209, 220, 219, 210, 149, 209, 218, 194, 219, 217, 218, 212, 209, 220, 219, 210, 149, 211, 220, 217, 208, 149}));
        } catch (IOException e) {
            throw new ProxyException(decrypt_string.decrypt(new int[]{22267, 190, 137, 137, 148, 137, 219, 137, 158, 154, 159, 146, 149, 156, 219, 159, 148, 140, 149, 151, 148, 154, 159, 146, 149, 156, 219, 157, 146, 151, 158, 219, 178, 180, 190, 131, 152, 158, 139, 143, 146, 148, 149, 219}), e);
        }
    }

    void markFailed(String url) {//失败url缓存
        Logger.debug(decrypt_string.decrypt(new int[]{12185, 207, 240, 253, 252, 246, 218, 248, 250, 241, 252}), decrypt_string.decrypt(new int[]{12588, 95, 88, 67, 92, 126, 73, 77, 72, 111, 77, 79, 68, 73, 17}) + url);
        completedUrls.put(url, false);
    }

    protected abstract void flushOutput(OutputStream o) throws IOException;

    void cancel() {//关闭队列
        try {
            // Set before the source is closed so a waiting readRange leaves its loop at the next
            // check.
            closed = true;
            source.close();
        } catch (ProxyException e) {
            Logger.error(decrypt_string.decrypt(new int[]{17879, 129, 190, 179, 178, 184, 148, 182, 180, 191, 178, 136, 135, 165, 184, 175, 174, 148, 182, 180, 191, 178, 247, 178, 165, 165, 184, 165}), e);
        }
    }

    protected void backoff() throws ProxyException {
        try {
            // Sleep grows with the miss count: 300 ms at 0, then 600, 900, 1200 and 1500 ms as
            // throwIfExhausted raises it; an interrupt becomes a ProxyException.
            Thread.sleep((retryCount.get() + 1) * 300);
        } catch (InterruptedException e) {
            throw new ProxyException(decrypt_string.decrypt(new int[]{10271, 90, 109, 109, 112, 109, 63, 104, 126, 118, 107, 118, 113, 120, 63, 124, 126, 124, 119, 122}), e);
        }
    }

}
