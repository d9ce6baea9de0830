/*
 * Logs the stages of image requests with how long each took. Each instance gets a numbered tag;
 * onActionStart prints the request URL and size once per instance, then stores a timestamp and
 * logs the stage, and onActionEnd logs the time since the latest start along with a running total.
 * describeEvent maps known source strings to readable labels and otherwise returns the source
 * unchanged. Timings assume each end follows its start on the same instance.
 */
package com.bytedance.sdk.openadsdk.net;

import com.bytedance.sdk.component.image.ImageRequest;
import com.bytedance.sdk.component.image.ProgressListener;
import com.bytedance.sdk.component.image.RequestCallback;
import com.bytedance.sdk.component.image.request.BitmapRequest;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.common.decrypt_string;

/**
 * 请求时长打印工具
 */
public class RequestTimingLogger implements ProgressListener {
    private boolean logged;
    private String tag;
    /**
     * Shared by all instances; each constructor call increments it, and the new value numbers that
     * logger's tag.
     */
    private static int instanceCount = 0;

    /**
     * Starts at 0 and is reset by every onActionStart, so an end with no earlier start measures
     * from the epoch.
     */
    private long lastTimestamp = 0;
    /**
     * Sum of every elapsed value logged so far. Worked example: start at 1000 and end at 1250 adds
     * 250; start at 1300 and end at 1400 adds 100, for a total of 350.
     */
    private long totalElapsed;

    public RequestTimingLogger() {
        instanceCount++;

        // The third logger created ends its tag with "3", which keeps interleaved logs of
        // different requests apart.
        tag = decrypt_string.decrypt(new int[]{59899,146,150,154,156,158,164,137,158,138,142,158,136,143,164}) + instanceCount;
    }

    @ATSMethod(1)
    @Override
    public void onActionStart(String source, ImageRequest request) {
        // Once set, the flag is never cleared, so URL, width and height are logged only on this
        // instance's first start.
        if (!logged) {
            LogUtils.debug(decrypt_string.decrypt(new int[]{36056,145,181,185,191,189,148,183,185,188,189,170,139,172,189,168}), decrypt_string.decrypt(new int[]{37114,137,142,155,136,142,218}) + tag + decrypt_string.decrypt(new int[]{23677,93,15,24,12,8,24,14,9,71}) + request.getUrl() + decrypt_string.decrypt(new int[]{23643,119,123,44,50,63,47,51,97}) + request.getWidth() + decrypt_string.decrypt(new int[]{63456,204,136,133,137,135,136,148,218}) + request.getHeight());
            logged = true;
        }

        lastTimestamp = System.currentTimeMillis();

        LogUtils.debug(decrypt_string.decrypt(new int[]{36056,145,181,185,191,189,148,183,185,188,189,170,139,172,189,168}), tag + decrypt_string.decrypt(new int[]{20641,129,69537,67946,155}) + describeEvent(source, request));
    }

    @ATSMethod(2)
    @Override
    public void onActionEnd(String source, ImageRequest request) {
        long timestamp = System.currentTimeMillis();
        // Overlapping stages share lastTimestamp, so each end measures from the most recent start,
        // whichever stage that belonged to.
        long elapsed = timestamp - lastTimestamp;
        totalElapsed += elapsed;
        String message = tag + decrypt_string.decrypt(new int[]{58761,169,105306,99030,179}) + describeEvent(source, request) + decrypt_string.decrypt(new int[]{31967,243,130248,71977,99269}) + elapsed + decrypt_string.decrypt(new int[]{18099,147,222,192}) + decrypt_string.decrypt(new int[]{7484,123440,28,97543,104093,123430}) + totalElapsed + decrypt_string.decrypt(new int[]{25507,174,169});
        LogUtils.debug(decrypt_string.decrypt(new int[]{44842,99,71,75,77,79,102,69,75,78,79,88,121,94,79,90}), message);
    }

    /**
     * Checks source against a fixed set of strings in turn and returns the label for the first
     * match; a null or unmatched source is returned as is, so a null source yields null.
     */
    private String describeEvent(String source, ImageRequest request) {
        if (source != null) {
            if (source.equals(decrypt_string.decrypt(new int[]{15315,160,166,176,176,182,160,160}))) {
                return decrypt_string.decrypt(new int[]{2534,93174,88953});
            } else if (source.equals(decrypt_string.decrypt(new int[]{33768,154,137,159,183,139,137,139,128,141}))) {
                return decrypt_string.decrypt(new int[]{35920,125877,67506,2,17,7,122325,120584,127811,120584});
            } else if (source.equals(decrypt_string.decrypt(new int[]{33842,91,95,83,85,87,109,70,75,66,87}))) {
                return decrypt_string.decrypt(new int[]{56130,100710,114415,101820,108805,108345,101577,74840});
            } else if (source.equals(decrypt_string.decrypt(new int[]{20777,77,64,90,66,118,74,72,74,65,76}))) {
                return decrypt_string.decrypt(new int[]{14827,89614,111113,89196,96029,83704,90803});
            } else if (source.equals(decrypt_string.decrypt(new int[]{45726,250,251,253,241,250,251}))) {
                return decrypt_string.decrypt(new int[]{33939,68976,130194});
            } else if (source.equals(decrypt_string.decrypt(new int[]{30713,159,152,144,149,156,157}))) {
                // Only a BitmapRequest with a callback gets the detailed text of code, message and
                // exception message; any other request in this branch gets the short fixed label
                // below.
                if (request instanceof BitmapRequest) {
                    RequestCallback callback = ((BitmapRequest) request).getCallback();
                    if (callback != null) {
                        Throwable exception = callback.getException();
                        // When the callback holds no exception, a fixed placeholder stands in for
                        // the exception message.
                        return decrypt_string.decrypt(new int[]{2497,86256,99556,128731,162,174,165,164,251}) + callback.getCode() + decrypt_string.decrypt(new int[]{45468,176,188,241,239,251,166}) + callback.getMessage() + decrypt_string.decrypt(new int[]{51524,104,100,33,60,39,33,52,48,45,43,42,126}) + (exception != null ? exception.getMessage() : decrypt_string.decrypt(new int[]{47500,226,249,224,224,172,129,134}));
                    }
                }
                return decrypt_string.decrypt(new int[]{45536,125137,81093});
            } else if (source.equals(decrypt_string.decrypt(new int[]{39599,204,199,202,204,196,240,203,218,223,195,198,204,206,219,202}))) {
                return decrypt_string.decrypt(new int[]{2741,90741,93520,105336,86968,98626,91895});
            } else if (source.equals(decrypt_string.decrypt(new int[]{62974,147,155,147,145,140,135,161,157,159,157,150,155}))) {
                return decrypt_string.decrypt(new int[]{37099,128782,72457,169,130,159,134,138,155,115054,117683,126968,117683});
            } else if (source.equals(decrypt_string.decrypt(new int[]{53410,204,199,214,253,208,199,211,215,199,209,214}))) {
                return decrypt_string.decrypt(new int[]{38800,72807,130002,125121,125260});
            } else if (source.equals(decrypt_string.decrypt(new int[]{57717,18,16,27,16,7,20,1,16,42,30,16,12}))) {
                // The only branch that adds request data from the ImageRequest itself, appending
                // its tag to the label.
                return decrypt_string.decrypt(new int[]{37767,124568,127383,204,194,222,189}) + request.getTag();
            } else if (source.equals(decrypt_string.decrypt(new int[]{54054,69,71,69,78,67,121,86,73,74,79,69,95}))) {
                return decrypt_string.decrypt(new int[]{24102,80323,120260,74037,66942,75120,76611});
            }
        }

        // Reached for null and for any source not matched above.
        return source;
    }
}
