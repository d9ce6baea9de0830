/*
 * Reports layout loading and action outcomes as analytics events. Each method builds one
 * EventRecord with an event id and attaches a ReportTarget naming the ad type and, where given,
 * the position or component. It then sets status and result and passes the record to
 * ReportManager.report. Where the id depends on the outcome, a result of 0 counts as success and
 * picks the success id.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.CachedResource;
import com.qq.e.comm.plugin.cache5.EventRecord;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.data.AdType;

public class TaskStatusReceiver {

    public static void reportLoadResult(int result, AdData adInfo, CachedResource resource) {
        // A null resource reports nothing.
        if (resource == null) {
            return;
        }
        final boolean success = result == 0;
        int state = resource.getState();
        int id;
        // States 1 and 4 are reported under their own pair of event ids
        if (state == 1 || state == 4) {
            id = success ? 1190011 : 1190010;
        } else {
            id = success ? 1190021 : 1190020;
        }

        EventRecord record = new EventRecord(id);
        ReportTarget target = new ReportTarget();
        target.setPosId(adInfo.getAdBody());
        target.setAdType(adInfo.getPlugin());
        target.setComponentId(resource.getKey());
        record.setTarget(target);
        record.setStatus(state);
        // The result is recorded only on failure. For example, result 5 with state 2 is reported
        // as 1190020 carrying result 5, while result 0 with state 4 is 1190011 with no result.
        if (!success) {
            record.setResult(result);
        }
        ReportManager.report(record);
    }

    /**
     * Uses a fixed id with status always 3 and no component, recording only the ad type and
     * result.
     */
    static void reportAdStatus(AdType adType, int result) {
        EventRecord record = new EventRecord(1190007);
        ReportTarget target = new ReportTarget();
        target.setAdType(adType);
        record.setTarget(target);
        record.setStatus(3);
        record.setResult(result);
        ReportManager.report(record);
    }

    /**
     * The action is recorded as the status, and the result is always set, whether it is 0 or not.
     */
    static void reportActionResult(AdType adType, int action, String urlKey, int result) {
        final boolean success = result == 0;
        int id = success ?
                1190104 :
                1190103;
        EventRecord record = new EventRecord(id);
        record.setStatus(action);
        record.setResult(result);
        ReportTarget target = new ReportTarget();
        target.setAdType(adType);
        target.setComponentId(urlKey);
        record.setTarget(target);
        ReportManager.report(record);
    }

    /**
     * The timeout value is carried in the result field and no status is set.
     */
    public static void reportTimeout(AdType adType, String urlKey, int timeout) {
        EventRecord record = new EventRecord(1190023);
        ReportTarget target = new ReportTarget();
        target.setAdType(adType);
        target.setComponentId(urlKey);
        record.setTarget(target);
        record.setResult(timeout);
        ReportManager.report(record);
    }

    /**
     * resource must not be null, since its key is read directly. The exception's message is
     * attached as a parameter only when an exception is given, and that message may itself be
     * null.
     */
    public static void reportException(AdType adType, CachedResource resource, int result,
            Exception exception) {
        EventRecord record = new EventRecord(1190022);
        ReportTarget target = new ReportTarget();
        target.setAdType(adType);
        target.setComponentId(resource.getKey());
        record.setTarget(target);
        record.setResult(result);
        if (exception != null) {
            ReportParams params = new ReportParams();
            final String msg = exception.getMessage();
            params.put(decrypt_string.decrypt(new int[]{44937, 230, 253}), msg);
            record.setParams(params);
        }
        ReportManager.report(record);
    }

    /**
     * Follows the same shape as reportActionResult with its own pair of ids, and the component is
     * the given name.
     */
    static void reportEventResult(AdType adType, int action, String name, int result) {
        final boolean success = result == 0;
        int id = success ?
                1190102 :
                1190101;
        EventRecord record = new EventRecord(id);
        record.setStatus(action);
        record.setResult(result);
        ReportTarget target = new ReportTarget();
        target.setAdType(adType);
        target.setComponentId(name);
        record.setTarget(target);
        ReportManager.report(record);
    }
}
