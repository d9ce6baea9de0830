/*
 * A singleton, created on first use, that sends crash entities to one reporter per crash type.
 * getInstance builds it from InsightCore's context. The constructor creates one DeviceStats and
 * one SessionStore, and every reporter it makes receives those same two objects. getReporter
 * creates a reporter the first time a type asks for one and caches it, so one instance serves that
 * type for the manager's lifetime. processEntity and processCallback pass work to the reporter's
 * dispatch, and buildEntity merges several entities into one report with a newly built header.
 */
package com.ralnevan.insight.runtime.report;

import android.content.Context;

import com.ralnevan.insight.ApmLog;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.runtime.ErrorReporter;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public final class ReportManager {

    private static volatile ReportManager instance;
    private Context context;
    /**
     * Maps each CrashType to its reporter. Entries are added on demand by getReporter and never
     * removed.
     */
    private Map<CrashType, BaseReporter> reporters;
    private DeviceStats environment;
    private SessionStore sessionStore;

    private ReportManager(Context context) {
        reporters = new HashMap<>();
        this.context = context;
        // If either object can't be created, the error is logged and reported, and the field stays
        // null. Every reporter created later is then given that null.
        try {
            environment = DeviceStats.create();
            sessionStore = new SessionStore(this.context);
        } catch (Throwable e) {
            ApmLog.log();
            ErrorReporter.report(e,
                    decrypt_string.decrypt(new int[]{}));
        }
    }

    private BaseReporter getReporter(CrashType type) {
        BaseReporter reporter;
        reporter = reporters.get(type);
        if (reporter != null) {
            return reporter;
        }

        // A type not listed here leaves reporter null. Nothing is cached for it, and the method
        // returns null each time that type is asked for.
        switch (type) {
            case JAVA:
                reporter = new JavaCrashReporter(context, environment, sessionStore);
                break;
            case LAUNCH:
                reporter = new LaunchCrashReporter(context, environment, sessionStore);
                break;
            case DEVICE:
                reporter = new DeviceCrashReporter(context, environment, sessionStore);
                break;
            case ANR:
                reporter = new AnrCrashReporter(context, environment, sessionStore);
                break;
            case NATIVE:
                reporter = new NativeCrashReporter(context, environment, sessionStore);
                break;
            case OOM:
                reporter = new OomCrashReporter(context, environment, sessionStore);
                break;
            case REPORT_ADAPTER:
                reporter = new ReportAdapter(context, environment, sessionStore);
                break;
            case COLLECT:
                reporter = new CustomCrashReporter(context, environment, sessionStore);
                break;
            default:
                break;
        }
        if (reporter != null) {
            reporters.put(type, reporter);
        }
        return reporter;
    }

    public static ReportManager getInstance() {
        // Throws IllegalArgumentException while InsightCore has no context, so InsightCore must be
        // set up first. After that, the manager keeps the context it was created with.
        if (instance == null) {
            Context context = InsightCore.getContext();
            if (context == null) {
                throw new IllegalArgumentException(
                        decrypt_string.decrypt(new int[]{}));
            }
            instance = new ReportManager(context);
        }
        return instance;
    }

    public final CrashEntity processEntity(CrashType crashType, CrashEntity entity) {
        CrashEntity result = entity;
        // A null type, or a type with no reporter, returns the input entity unchanged.
        if (crashType == null) {
            return result;
        }
        BaseReporter reporter = getReporter(crashType);
        if (reporter != null) {
            // Passes the given entity with no callback and the flag false. processCallback does
            // the opposite: a null entity, a callback and true.
            return reporter.dispatch(entity, null, false);
        }
        return entity;
    }

    public final CrashEntity processCallback(CrashType crashType,
                                             BaseReporter.CrashCallback callback) {
        // Returns null for a null type or a type with no reporter.
        CrashEntity result = null;
        if (crashType == null) {
            return result;
        }
        BaseReporter reporter = getReporter(crashType);
        if (reporter != null) {
            return reporter.dispatch(null, callback, true);
        }
        return result;
    }

    public final CrashEntity buildEntity(List<CrashEntity> entities,
                                         JSONArray jsonArray) {
        CrashEntity result = null;
        // entities must not be null, and an empty list returns null. Each entity's JSON goes into
        // one array under one key, and the caller's jsonArray, which may be null, is stored under
        // a second key.
        if (entities.isEmpty()) {
            return result;
        }
        result = new CrashEntity();
        JSONArray jas = new JSONArray();
        for (CrashEntity entity : entities) {
            jas.put(entity.toJson());
        }
        result.put(decrypt_string.decrypt(new int[]{}), jas);
        result.put(decrypt_string.decrypt(new int[]{}), jsonArray);
        // Runs the same header calls that reporters spread over steps 0, 1, 2 and 5 in one pass:
        // create, fill common, session and extras, sanitize, then release. The header is attached
        // only after release. For example, two entities give one result holding a two-element
        // array and this header.
        Header header = Header.create(context);
        header.fillCommon();
        header.fillSession();
        header.fillExtras();
        Header.sanitize(header);
        Header.release(header);
        result.setHeader(header);
        return result;
    }

}
