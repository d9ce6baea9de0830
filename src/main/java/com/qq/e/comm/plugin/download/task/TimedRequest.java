/*
 * Wraps another Download, passing most calls straight through, and runs start in a retry loop
 * driven by a RetryPolicy. It records how long start took. When the policy is exhausted, it ORs a
 * flag bit into the error code and swaps the tag appended to the error message. getStats reports
 * the policy's count and interval, with the delegate's own stats nested inside.
 */
package com.qq.e.comm.plugin.download.task;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.download.Download;
import com.qq.e.comm.plugin.download.ProgressListener;
import com.qq.e.comm.plugin.download.request.RetryPolicy;

import java.util.HashMap;
import java.util.Map;

public class TimedRequest implements Download {

    private final Download delegate;
    private final RetryPolicy retryPolicy;
    /**
     * -1 until a start call finishes.
     */
    private long elapsed = -1;
    private String tag = decrypt_string.decrypt(new int[]{61768});
    /**
     * 0 until retries run out, then bit 26 (67108864). It is never cleared, so later getErrorCode
     * results and later shouldRetry checks still see it.
     */
    private int flags;

    public TimedRequest(Download delegate, RetryPolicy retryPolicy) {
        this.delegate = delegate;
        this.retryPolicy = retryPolicy;
    }

    @Override
    public String getErrorMessage() {
        return delegate.getErrorMessage() + decrypt_string.decrypt(new int[]{54077, 52}) + tag;
    }

    @Override
    public void pause() {
        delegate.pause();
    }

    @Override
    public void setProgressListener(ProgressListener progressListener) {
        delegate.setProgressListener(progressListener);
    }

    @Override
    public int getErrorCode() {
        return delegate.getErrorCode() | flags;
    }

    @Override
    public Map<String, Object> getStats() {
        // The delegate's stats map is stored as one nested value, not merged into this one.
        Map<String, Object> ret = new HashMap<String, Object>();
        ret.put(decrypt_string.decrypt(new int[]{30242, 80, 71, 86, 80, 91, 97, 77, 87, 76, 86}), retryPolicy.getRetryCount());
        ret.put(decrypt_string.decrypt(new int[]{41493, 103, 112, 97, 103, 108, 92, 123, 97, 112, 103, 99, 116, 121}), retryPolicy.getRetryInterval());
        Map<String, Object> delegateCfg = delegate.getStats();
        ret.put(decrypt_string.decrypt(new int[]{2953, 234, 230, 251, 236}), delegateCfg);
        return ret;
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public long getTotalBytes() {
        return delegate.getTotalBytes();
    }

    @Override
    public Map<String, Object> getExtras() {
        return delegate.getExtras();
    }

    @Override
    public long getVerifyTime() {
        return elapsed;
    }

    @Override
    public boolean start() {
        long s = System.currentTimeMillis();
        boolean ret = false;
        try {
            do {
                ret = delegate.start();
                // Judged on the error code even when the attempt returned true. If no retry is
                // due, that attempt's result is returned at once.
                if (retryPolicy.shouldRetry(getErrorCode())) {
                    try {
                        Thread.sleep(retryPolicy.getRetryInterval());
                    } catch (InterruptedException ignored) {
                        // Restores the interrupt flag that the catch cleared and returns the last
                        // attempt's result.
                        Thread.currentThread().interrupt();
                        return ret;
                    }
                    if (retryPolicy.isRetryExhausted()) {
                        flags = 1 << 26;
                        tag = decrypt_string.decrypt(new int[]{59919, 65, 106, 123, 120, 96, 125, 100, 76, 103, 110, 97, 104, 106, 107, 78, 97, 107, 95, 110, 122, 124, 106, 75, 96, 120, 97, 99, 96, 110, 107, 91, 110, 124, 100});
                        return false;
                    } else {
                        // Jumps to the while test: a true result ends the loop and is returned,
                        // and a false one runs start again.
                        continue;
                    }
                } else {
                    return ret;
                }
            } while (!ret);
        } catch (Throwable th) {
            // the result of the last attempt is returned
        } finally {
            // Runs on each exit, including the returns inside the loop, so elapsed covers every
            // attempt and every sleep.
            this.elapsed = (System.currentTimeMillis() - s);
        }
        return ret;
    }

    @Override
    public String getContentType() {
        return delegate.getContentType();
    }

    @Override
    public int getThreadCount() {
        return delegate.getThreadCount();
    }

    @Override
    public long getRemainingBytes() {
        return delegate.getRemainingBytes();
    }
}
