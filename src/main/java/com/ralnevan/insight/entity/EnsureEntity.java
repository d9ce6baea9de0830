package com.ralnevan.insight.entity;

import com.common.decrypt_string;

/**
 * A caught-exception ("ensure") report: the top frame, the stack and the tags it was reported
 * with.
 */
public final class EnsureEntity extends CrashEntity {

    public static EnsureEntity create(StackTraceElement element, String stack, String tag, String threadName,
                                      boolean isCatch, String log, String crashTag) {
        EnsureEntity entity = new EnsureEntity();
        // the upload queue groups the reports by this field
        entity.put(decrypt_string.decrypt(new int[]{4327, 139, 136, 128, 184, 147, 158, 151, 130}), crashTag);
        entity.put("class_name", element.getClassName());
        entity.put("method", element.getMethodName());
        entity.put("line_number", element.getLineNumber());
        entity.put("stack", stack);
        entity.put("message", tag);
        entity.put("thread_name", threadName);
        entity.put("is_catch", isCatch ? 1 : 0);
        entity.put("log", log);
        entity.put("timestamp", System.currentTimeMillis());
        return entity;
    }
}
