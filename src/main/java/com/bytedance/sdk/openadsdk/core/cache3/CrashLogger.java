/*
 * Writes a crash record to the shared LogAdapter.logWriter, when one exists, together with the ad
 * model, retry count and sequence set beforehand. getInstance returns a single eagerly created
 * instance, and its setters return this so calls can be chained before logCrash. Every setter and
 * logCrash first refresh the cached writer from LogAdapter.logWriter and do nothing while it is
 * null.
 */
package com.bytedance.sdk.openadsdk.core.cache3;

import com.bytedance.sdk.component.LogWriter;
import com.bytedance.sdk.component.utils.TextCodec;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.tools.LogAdapter;
import com.common.decrypt_string;

public class CrashLogger {
    private static CrashLogger instance = new CrashLogger();
    private AdModel adModel;
    private int retryCount;
    private int sequence;
    private volatile LogWriter logger;

    public static CrashLogger getInstance() {
        return instance;
    }

    /**
     * Re-reads the static writer on each call, so the instance always uses whatever writer
     * LogAdapter currently holds.
     */
    private boolean initLogger() {
        logger = LogAdapter.logWriter;
        return logger != null;
    }

    /**
     * A value passed while no writer exists is discarded and the previous value stays; the same
     * holds for the other two setters.
     */
    public CrashLogger setAdModel(AdModel adModel) {
        if (initLogger()) {
            this.adModel = adModel;
        }
        return this;
    }

    public CrashLogger setRetryCount(int retryCount) {
        if (initLogger()) {
            this.retryCount = retryCount;
        }
        return this;
    }

    public CrashLogger setSequence(int sequence) {
        if (initLogger()) {
            this.sequence = sequence;
        }
        return this;
    }

    public void logCrash(Thread thread, Throwable e) {
        if (initLogger()) {
            String threadName;
            if (thread != null) {
                // Thread name and id are joined by a fixed separator. A null thread gets a fixed
                // placeholder name instead.
                threadName = thread.getName() + decrypt_string.decrypt(new int[]{63793, 28}) + thread.getId();
            } else {
                threadName = decrypt_string.decrypt(new int[]{7228});
            }

            logger.log(threadName, decrypt_string.decrypt(new int[]{48875, 198, 198, 198, 198, 198, 198, 198, 141, 138, 159, 138, 135, 198, 198, 198, 198, 198, 198, 198, 198, 198, 198}));
            logger.log(threadName, decrypt_string.decrypt(new int[]{39230, 82, 95, 77, 74, 30, 77, 86, 81, 73, 30, 76, 87, 74, 4}) + sequence);
            logger.log(threadName, decrypt_string.decrypt(new int[]{54764, 128, 141, 159, 152, 204, 159, 132, 131, 155, 204, 141, 136, 152, 149, 156, 137, 214}) + retryCount);
            logger.log(threadName, describeAdModel());
            logger.logThrowable(threadName, e);
            logger.log(threadName, decrypt_string.decrypt(new int[]{12656, 93, 93, 93, 93, 93, 93, 93, 22, 25, 30, 25, 3, 24, 93, 93, 93, 93, 93, 93, 93, 93, 93, 93}));
            // Flushes through LogAdapter.logWriter again rather than through the cached field, so
            // the static must still be non-null at this point.
            LogAdapter.logWriter.getOutput().flush();
        }
    }

    private String describeAdModel() {
        AdModel model = this.adModel;
        if (model != null) {
            // The model's JSON text is passed through TextCodec.encode. With no model set, a fixed
            // placeholder string is written instead.
            return TextCodec.encode(model.toJson().toString());
        }
        return decrypt_string.decrypt(new int[]{12669});
    }
}
