package com.ralnevan.insight.runtime.report;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.CrashEntity;

final class CustomCrashReporter extends BaseReporter {

    CustomCrashReporter(Context context, DeviceStats environment, SessionStore sessionStore) {
        super(CrashType.COLLECT, context, environment, sessionStore);
    }

    @Override
    public final CrashEntity process(int step, CrashEntity entity) {
        return fillHeader(step, super.process(step, entity));
    }
}
