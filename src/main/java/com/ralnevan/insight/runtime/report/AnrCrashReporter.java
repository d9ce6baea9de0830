package com.ralnevan.insight.runtime.report;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.CrashEntity;

final class AnrCrashReporter extends BaseReporter {

    AnrCrashReporter(Context context, DeviceStats environment, SessionStore sessionStore) {
        super(CrashType.ANR, context, environment, sessionStore);
    }

    @Override
    public final CrashEntity process(int step, CrashEntity entity) {
        return fillHeader(step, super.process(step, entity));
    }
}
