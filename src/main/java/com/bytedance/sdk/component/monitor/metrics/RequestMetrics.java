/*
 * Collects request counters and timings as AtomicLong values and turns them into a JSONObject
 * report. Callers change most counters through the getters, which hand out the live AtomicLong
 * objects. recordRequest adds a duration and bumps the request count together. reset zeroes every
 * counter except dataCount. toJson reads the counters, computes four float ratios, attaches
 * configuration and context values, and adds decryptor details only when they exist. reset and
 * recordRequest share the object lock, while toJson and the getters take none.
 */
package com.bytedance.sdk.component.monitor.metrics;

import com.bytedance.sdk.component.monitor.client.CacheConfig;
import com.bytedance.sdk.component.monitor.client.ValueDecryptor;
import com.bytedance.sdk.component.monitor.client.ValueSource;
import com.bytedance.sdk.component.monitor.stats.report.ReportContext;
import com.common.decrypt_string;

import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class RequestMetrics {
    /**
     * Like every getter here, this returns the shared counter itself rather than a snapshot, so a
     * caller's incrementAndGet or set acts directly on this object's state.
     */
    public AtomicLong getLookupCount() {
        return lookupCount;
    }

    public AtomicLong getLookupTime() {
        return lookupTime;
    }




    public AtomicLong getReuseCount() {
        return reuseCount;
    }

    public AtomicLong getServerTime() {
        return serverTime;
    }

    public AtomicLong getQueueTime() {
        return queueTime;
    }

    public AtomicLong getIdleTime() {
        return idleTime;
    }



    /**
     * No method in this class writes dataCount, and reset skips it, so any change to it comes
     * through this getter and survives resets.
     */
    public AtomicLong getDataCount() {
        return dataCount;
    }

    public AtomicLong getPendingCount() {
        return pendingCount;
    }

    public AtomicLong getTotalBytes() {
        return totalBytes;
    }

    /**
     * Sum of the durations passed to recordRequest; toJson divides it by requestCount to give the
     * average time.
     */
    private AtomicLong totalTime = new AtomicLong(0);

    /**
     * Incremented once per recordRequest call, so it stays the divisor that matches totalTime.
     */
    private AtomicLong requestCount = new AtomicLong(0);



    private AtomicLong responseBytes = new AtomicLong(0);

    private AtomicLong responseCount = new AtomicLong(0);



    private AtomicLong connectTime = new AtomicLong(0);

    private AtomicLong dnsTime = new AtomicLong(0);


    private AtomicLong sendBytes = new AtomicLong(0);

    private AtomicLong waitTime = new AtomicLong(0);

    private AtomicLong readTime = new AtomicLong(0);

    private AtomicLong sendCount = new AtomicLong(0);
    /**
     * The counters from here down have no writer inside this class. They change only through their
     * getters, and reset clears all of them except dataCount.
     */
    private AtomicLong queueCount= new AtomicLong(0);
    private AtomicLong dataCount= new AtomicLong(0);
    private AtomicLong payloadSize= new AtomicLong(0);
    private AtomicLong headerBytes= new AtomicLong(0);
    private AtomicLong bodyBytes= new AtomicLong(0);
    private AtomicLong errorCount = new AtomicLong(0);
    private AtomicLong retryCount= new AtomicLong(0);
    private AtomicLong cacheHits= new AtomicLong(0);
    private AtomicLong cacheMisses= new AtomicLong(0);
    private AtomicLong pendingCount= new AtomicLong(0);
    private AtomicLong idleTime= new AtomicLong(0);
    private AtomicLong queueTime= new AtomicLong(0);
    private AtomicLong serverTime= new AtomicLong(0);
    private AtomicLong reuseCount= new AtomicLong(0);
    private AtomicLong lookupCount= new AtomicLong(0);
    private AtomicLong lookupTime= new AtomicLong(0);
    private AtomicLong totalBytes= new AtomicLong(0);
    // dataCount is deliberately left untouched
    public synchronized void reset(){
        // Each set(0) is a separate atomic write, so a reader that takes no lock, such as toJson,
        // can see some counters already cleared and others not. Holding the object lock only
        // orders this method against recordRequest.
        getResponseBytes().set(0);
        getBodyBytes().set(0);
        getErrorCount().set(0);
        getHeaderBytes().set(0);
        getCacheHits().set(0);
        getRetryCount().set(0);
        getPayloadSize().set(0);
        getQueueCount().set(0);
        getSendBytes().set(0);
        getTotalTime().set(0);
        getConnectTime().set(0);
        getReadTime().set(0);
        getDnsTime().set(0);
        getSendCount().set(0);
        getResponseCount().set(0);
        getRequestCount().set(0);
        getWaitTime().set(0);
        getCacheMisses().set(0);
        getPendingCount().set(0);
        getIdleTime().set(0);
        getQueueTime().set(0);
        getServerTime().set(0);
        getReuseCount().set(0);
        getLookupTime().set(0);
        getLookupCount().set(0);
        getTotalBytes().set(0);
    }
    public AtomicLong getWaitTime() {
        return waitTime;
    }
    public AtomicLong getResponseCount() {
        return responseCount;
    }
    public AtomicLong getRequestCount() {
        return requestCount;
    }
    public AtomicLong getSendCount() {
        return sendCount;
    }
    public AtomicLong getCacheMisses() {
        return cacheMisses;
    }
    public AtomicLong getTotalTime() {
        return totalTime;
    }
    public AtomicLong getResponseBytes() {
        return responseBytes;
    }
    public AtomicLong getConnectTime() {
        return connectTime;
    }
    public AtomicLong getDnsTime() {
        return dnsTime;
    }
    public AtomicLong getSendBytes() {
        return sendBytes;
    }
    public AtomicLong getReadTime() {
        return readTime;
    }
    public AtomicLong getQueueCount() {
        return queueCount;
    }
    public AtomicLong getPayloadSize() {
        return payloadSize;
    }

    public AtomicLong getHeaderBytes() {
        return headerBytes;
    }


    public AtomicLong getBodyBytes() {
        return bodyBytes;
    }
    public AtomicLong getErrorCount() {
        return errorCount;
    }

    public AtomicLong getRetryCount() {
        return retryCount;
    }

    public AtomicLong getCacheHits() {
        return cacheHits;
    }
    /**
     * Synchronized with reset, so a reset cannot fall between the add and the increment. For
     * example, recordRequest(120) called twice gives totalTime 240 and requestCount 2. Negative
     * values are not rejected and lower the total.
     */
    public synchronized void recordRequest(long timeMs) {
        totalTime.getAndAdd(timeMs);
        requestCount.incrementAndGet();
    }
    // Averages divide by 1 when the matching count is zero
    public JSONObject toJson(long requestIndex, CacheConfig cacheConfig) {
        // The report is built fresh on each call. Values are read one by one with no lock, so they
        // are not one consistent snapshot while other threads keep updating.
        JSONObject report = new JSONObject();
        try {
            // Read once into a local, so the zero check and the division below use the same value
            // even if another thread increments the counter in between.
            long requestCount = getRequestCount().get();
            // Multiplying by 1f forces float division: a totalTime of 900 over 3 requests gives
            // 300.0, and 7 over 2 gives 3.5 rather than 3. With no requests the divisor becomes 1,
            // so the reported value is totalTime itself, which is 0 right after reset.
            float time = 1f * getTotalTime().get()/(requestCount==0?1:requestCount);
            report.put(decrypt_string.decrypt(new int[]{14945, 2, 19, 4, 0, 21, 4, 62, 18, 0, 23, 4, 62, 2, 14, 18, 21, 62, 21, 18, 62, 0, 23, 6}), time);
            report.put(decrypt_string.decrypt(new int[]{57435, 40, 58, 45, 62, 4, 40, 46, 56, 56, 62, 40, 40, 4, 56, 52, 46, 53, 47}), requestCount);
            long responseCount = getResponseCount().get();
            // Average responseBytes per response, with the same zero guard: 5000 bytes over 4
            // responses gives 1250.0.
            report.put(decrypt_string.decrypt(new int[]{60065, 210, 192, 215, 196, 254, 212, 209, 205, 206, 192, 197, 254, 194, 206, 210, 213, 254, 213, 210, 254, 192, 215, 198}), (1f * getResponseBytes().get())/(responseCount==0?1:responseCount));
            report.put(decrypt_string.decrypt(new int[]{21305, 78, 80, 85, 85, 102, 74, 92, 87, 93, 102, 90, 86, 76, 87, 77}), responseCount);
            // requestIndex is not stored anywhere; the caller's value goes straight into the
            // report.
            report.put(decrypt_string.decrypt(new int[]{15956, 39, 48, 63, 11, 49, 34, 49, 58, 32, 11, 61, 58, 48, 49, 44}), requestIndex);
            // Read from the field directly. Since reset leaves it alone, it carries its value
            // across resets.
            report.put(decrypt_string.decrypt(new int[]{4684, 63, 40, 39, 19, 63, 41, 34, 40, 19, 63, 57, 47, 47, 41, 63, 63, 19, 47, 35, 57, 34, 56}), dataCount.get());
            report.put(decrypt_string.decrypt(new int[]{59404, 109, 96, 96, 83, 104, 105, 96, 105, 120, 105, 83, 111, 99, 121, 98, 120}), getConnectTime().get());
            report.put(decrypt_string.decrypt(new int[]{42618, 9, 15, 25, 25, 31, 9, 9, 37, 30, 31, 22, 31, 14, 31, 37, 25, 21, 15, 20, 14}), getDnsTime().get());
            report.put(decrypt_string.decrypt(new int[]{62383, 198, 193, 217, 206, 195, 198, 203, 240, 203, 202, 195, 202, 219, 202, 240, 204, 192, 218, 193, 219}), getSendBytes().get());
            report.put(decrypt_string.decrypt(new int[]{23139, 20, 10, 15, 15, 60, 16, 2, 21, 6, 60, 0, 12, 22, 13, 23}), getReadTime().get());
            report.put(decrypt_string.decrypt(new int[]{20168, 172, 161, 172, 151, 187, 173, 166, 172, 151, 171, 167, 189, 166, 188}), getSendCount().get());
            long queueCount = getQueueCount().get();
            report.put(decrypt_string.decrypt(new int[]{65306, 105, 127, 116, 126, 69, 105, 111, 121, 121, 127, 105, 105, 69, 108, 123, 118, 115, 126, 69, 121, 117, 111, 116, 110}), queueCount);
            long waitTime = getWaitTime().get();
            long payloadSize = getPayloadSize().get();
            report.put(decrypt_string.decrypt(new int[]{42749, 142, 152, 147, 153, 162, 142, 136, 158, 158, 152, 142, 142, 162, 148, 147, 139, 156, 145, 148, 153, 162, 158, 146, 136, 147, 137}), payloadSize);
            report.put(decrypt_string.decrypt(new int[]{47126, 101, 115, 120, 114, 73, 112, 119, 127, 122, 73, 117, 121, 99, 120, 98}), waitTime);
            report.put(decrypt_string.decrypt(new int[]{47905, 67, 68, 71, 78, 83, 68, 126, 82, 64, 87, 68, 126, 66, 78, 84, 79, 85}), getCacheMisses().get());
            report.put(decrypt_string.decrypt(new int[]{51721, 125, 100, 86, 106, 102, 124, 103, 125}), getPendingCount().get());
            report.put(decrypt_string.decrypt(new int[]{39956, 103, 97, 119, 119, 113, 103, 103, 75, 96, 121}), getIdleTime().get());
            report.put(decrypt_string.decrypt(new int[]{65280, 113, 117, 101, 117, 101, 95, 116, 105, 109, 101, 111, 117, 116, 95, 116, 109}), getQueueTime().get());
            report.put(decrypt_string.decrypt(new int[]{48325, 164, 163, 177, 160, 183, 154, 176, 181, 169, 170, 164, 161, 154, 177, 168}), getServerTime().get());
            report.put(decrypt_string.decrypt(new int[]{4252, 237, 233, 245, 232, 195, 232, 241}), getReuseCount().get());
            // Read once because it serves both as the divisor below and as the raw value reported
            // later, so both entries use the same reading.
            long bodyCount = getBodyBytes().get();
            long errors = getErrorCount().get();
            // Ratio of retryCount to the bodyBytes value, with the zero guard: a retryCount of 3
            // over a bodyBytes value of 6 gives 0.5.
            report.put(decrypt_string.decrypt(new int[]{63714, 145, 151, 129, 129, 135, 145, 145, 189, 144, 135, 147, 151, 135, 145, 150, 189, 129, 141, 145, 150, 189, 150, 145, 189, 131, 148, 133}), (1f * getRetryCount().get())/(bodyCount==0?1:bodyCount));
            // Ratio of cacheHits to the errorCount read above. When errorCount is 0, the result is
            // cacheHits itself, for example 4.0 for 4 hits.
            report.put(decrypt_string.decrypt(new int[]{65404, 26, 29, 21, 16, 35, 14, 25, 13, 9, 25, 15, 8, 35, 31, 19, 15, 8, 35, 8, 15, 35, 29, 10, 27}),(1f *  getCacheHits().get())/(errors==0?1:errors));
            report.put(decrypt_string.decrypt(new int[]{62460, 142, 153, 141, 137, 153, 143, 136, 163, 159, 147, 137, 146, 136}), getHeaderBytes().get());
            report.put(decrypt_string.decrypt(new int[]{3471, 253, 234, 254, 250, 234, 252, 251, 208, 252, 250, 236, 236, 234, 252, 252, 208, 236, 224, 250, 225, 251}), bodyCount);
            report.put(decrypt_string.decrypt(new int[]{33166, 252, 235, 255, 251, 235, 253, 250, 209, 232, 239, 231, 226, 209, 237, 225, 251, 224, 250}), errors);
            // If cacheConfig is null, this call throws NullPointerException. The catch below
            // handles it, so the report comes back with only the entries put before this line.
            report.put(decrypt_string.decrypt(new int[]{2993, 216, 194, 238, 220, 196, 221, 197, 216, 238, 193, 195, 222, 210, 212, 194, 194}), cacheConfig.getMode());
            // appInfo and sdkInfo are read from ReportContext's static fields, so every
            // RequestMetrics instance reports the same values.
            report.put(decrypt_string.decrypt(new int[]{42996, 149, 132, 132, 171, 135, 128, 149, 134, 128, 171, 128, 157, 153, 145}), ReportContext.appInfo);
            report.put(decrypt_string.decrypt(new int[]{53137, 240, 225, 225, 206, 247, 248, 227, 226, 229, 206, 229, 248, 252, 244}), ReportContext.sdkInfo);
            report.put(decrypt_string.decrypt(new int[]{3420, 47, 40, 51, 44, 3, 63, 51, 41, 50, 40, 47}), getTotalBytes().get());
            ValueDecryptor valueDecryptor = cacheConfig.getDecryptor();
            // Without a decryptor the report ends here, lacking the decryptor value and the source
            // label. This is a normal return, not an error path.
            if(valueDecryptor == null) {
                return report;
            }
            report.put(decrypt_string.decrypt(new int[]{15154, 91, 65, 109, 86, 87, 80, 71, 85}), valueDecryptor.getValue());
            ValueSource source = valueDecryptor.getSource();
            // The decryptor's value is already in the report, so a missing source only leaves out
            // the label.
            if(source == null) {
                return report;
            }
            report.put(decrypt_string.decrypt(new int[]{51743, 118, 108, 64, 111, 115, 106, 120, 118, 113}), source.getLabel());
        } catch (Exception ex) {
            // Any exception, including a JSONException from put, is printed and swallowed. The
            // caller still gets the partly filled report rather than null.
            ex.printStackTrace();
        }
        return report;
    }
}
