/*
 * Counts lookups of cached resources, with their successes and errors, and derives two rates from
 * the counts: successes over requests, and successes over a reference count given through
 * setRatio.
 */
package com.bytedance.sdk.openadsdk.core.webcache;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

public class RequestStats {

    public double ratio;
    public double requestCount = 0;
    public double successCount = 0;
    public double errorCount = 0;

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void countRequest() {
        requestCount = requestCount + 1;
    }

    public void countSuccess() {
        successCount = successCount + 1;
    }

    public void countError() {
        errorCount = errorCount + 1;
    }

    /**
     * Returns -1 before any request is counted; for example, 3 successes out of 4 requests give
     * 0.75.
     */
    public double getSuccessRate() {
        return requestCount == 0 ? -1 : (successCount) / (requestCount);
    }

    public double logRate() {

        String msg = decrypt_string.decrypt(new int[]{
                2499,
                176,
                160,
                249,
                227
        }) + successCount + decrypt_string.decrypt(new int[]{
                44086,
                22,
                22,
                81,
                83,
                85,
                12,
                22
        }) + ratio;
        LogUtils.log(decrypt_string.decrypt(new int[]{
                42581,
                57,
                36,
                56,
                33
        }), msg);
        // ratio is the divisor, so 5 successes against a ratio of 10 give 0.5, and a ratio of 0
        // gives -1.
        return ratio == 0 ? -1 : (successCount) / (ratio);
    }
}
