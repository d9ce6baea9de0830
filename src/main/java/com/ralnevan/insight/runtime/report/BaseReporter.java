package com.ralnevan.insight.runtime.report;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.Header;

import org.json.JSONObject;

/**
 * Builds a report of one crash type in six steps (0 to 5). A callback fills its own fields at
 * each step and then keeps a snapshot of the entity; the reporter adds the header in between.
 */
public abstract class BaseReporter {
    private static final int STEPS = 6;

    public interface CrashCallback {
        CrashEntity fill(int step, CrashEntity entity);

        CrashEntity persist(int step, CrashEntity entity);
    }

    protected final CrashType crashType;
    protected final Context context;
    protected final DeviceStats environment;
    protected final SessionStore sessionStore;
    /** Values added to every header of this reporter. */
    protected final JSONObject extra = new JSONObject();

    BaseReporter(CrashType crashType, Context context, DeviceStats environment, SessionStore sessionStore) {
        this.crashType = crashType;
        this.context = context;
        this.environment = environment;
        this.sessionStore = sessionStore;
    }

    /**
     * Runs the steps over the entity (a new one when null); with steps false only the reporter's
     * own steps run, without the callback.
     */
    public CrashEntity dispatch(CrashEntity entity, CrashCallback callback, boolean steps) {
        CrashEntity result = entity == null ? new CrashEntity() : entity;
        for (int step = 0; step < STEPS; step++) {
            if (steps && callback != null) {
                result = callback.fill(step, result);
            }
            result = process(step, result);
            if (steps && callback != null) {
                result = callback.persist(step, result);
            }
        }
        return result;
    }

    public CrashEntity process(int step, CrashEntity entity) {
        if (step == 0) {
            entity.put("crash_type", crashType.name());
        }
        return entity;
    }

    /** The header steps that the reporters without their own share. */
    protected final CrashEntity fillHeader(int step, CrashEntity entity) {
        switch (step) {
            case 0: {
                Header header = Header.create(context);
                header.fillCommon();
                entity.setHeader(header);
                IoUtils.attach(entity, header, extra);
                break;
            }
            case 1:
                entity.getHeader().fillSession();
                entity.getHeader().fillExtras();
                break;
            case 2:
                Header.sanitize(entity.getHeader());
                break;
            case 5:
                Header.release(entity.getHeader());
                break;
            default:
                break;
        }
        return entity;
    }
}
