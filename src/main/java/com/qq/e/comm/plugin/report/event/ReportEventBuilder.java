/*
 * Chainable setters over a copied ReportTarget, each putting one value under a fixed key and
 * returning this. Unlike ReportEvent, it adds no entries at construction, so only the fields a
 * caller sets are present.
 */
package com.qq.e.comm.plugin.report.event;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.ReportTarget;

public class ReportEventBuilder extends ReportTarget {
    public ReportEventBuilder(ReportTarget target) {
        super(target);
    }

    public ReportEventBuilder setDuration(long duration) {
        Long durationValue = Long.valueOf(duration);
        put(decrypt_string.decrypt(new int[]{15231, 28, 16, 12, 11, 32, 11, 22, 18, 26}), durationValue);
        return this;
    }

    public ReportEventBuilder setSuccess(boolean success) {
        // The boolean is stored as a code: true becomes 1 and false becomes 2, so 0 is never
        // written here.
        Integer successValue = success ? 1 : 2;
        put(decrypt_string.decrypt(new int[]{34913, 0, 20, 21, 14, 5, 14, 22, 15, 13, 14, 0, 5}), successValue);
        return this;
    }

    public ReportEventBuilder setCode(int code) {
        put(decrypt_string.decrypt(new int[]{43512, 153, 155, 140, 151, 138}), code);
        return this;
    }

    /** The step's outcome (as EventRecord sends it). */
    public ReportEventBuilder setResult(int result) {
        // The only key in this class given as a plain literal; the others come from decrypt_string
        // on each call.
        put("result", Integer.valueOf(result));
        return this;
    }

    public ReportEventBuilder setType(int type) {
        put(decrypt_string.decrypt(new int[]{64021, 116, 118, 97, 122, 103, 74, 118, 122, 113, 112}), type);
        return this;
    }

    public ReportEventBuilder setStage(int stage) {
        put(decrypt_string.decrypt(new int[]{4080, 148, 153, 145, 156, 159, 151, 175, 132, 137, 128, 149}), stage);
        return this;
    }

    public ReportEventBuilder setLevel(int level) {
        put(decrypt_string.decrypt(new int[]{64723, 183, 188, 164, 189, 191, 188, 178, 183, 140, 160, 176, 182, 189, 182}), level);
        return this;
    }
}
