/*
 * Forwards SDK events to a network layer through one shared instance. reportError turns an
 * exception into parameters and passes them to report. report always writes a debug log line, then
 * continues only when the shared instance's handler field is non-null. It then looks up the event
 * type with t.a and either sends the parameters or logs that the type has no mapping.
 */
package com.welsavel.ignite.authenticator.events;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.logger.IgniteLogger;
import com.welsavel.ignite.authenticator.utils.events.ErrorEventUtils;
import com.fyber.inneractive.sdk.network.t;
import com.fyber.inneractive.sdk.network.w;
import com.fyber.inneractive.sdk.util.IAlog;

public final class EventDispatcher {

    /**
     * This is the single shared instance; report reads its handler field, so events are dropped
     * until some caller assigns handler here.
     */
    public static final EventDispatcher INSTANCE = new EventDispatcher();

    /**
     * This class only checks the field for null and never calls it, so any non-null value turns
     * sending on.
     */
    public EventHandler handler;

    public static void reportError(EventType eventType, Exception e) {
        // ErrorEventUtils.buildErrorParams receives null as its second argument, and its result
        // goes on as the varargs params.
        report(eventType, ErrorEventUtils.buildErrorParams(e, null));
    }

    public static void report(EventType eventType, Object... params) {
        Object[] logArgs = {decrypt_string.decrypt(new int[]{57327, 166, 136, 129, 134, 155, 138, 170, 153, 138, 129, 155,
                171, 134, 156, 159, 142, 155, 140, 135, 138, 157})};
        IgniteLogger.debug(decrypt_string.decrypt(new int[]{9702, 195, 149, 198, 220,
                198, 130, 143, 149, 150, 135, 146, 133, 142, 143, 136, 129, 198, 131, 144, 131, 136, 146}), logArgs);
        // Events are only sent once a handler has been attached
        if (INSTANCE.handler != null) {
            t sdkEvent = t.a(eventType);
            // When the lookup returns null, nothing is sent; the event type is logged through
            // IAlog.f together with errorArgs instead.
            if (sdkEvent == null) {
                Object[] errorArgs = {decrypt_string.decrypt(new int[]{35897, 112, 94, 87, 80, 77, 92, 124, 79, 92, 87, 77,
                        125, 80, 74, 73, 88, 77, 90, 81, 92, 75, 110, 75, 88, 73, 73, 92, 75}), eventType};
                IAlog.f(decrypt_string.decrypt(new int[]{29637, 224, 182, 229, 255, 229, 138, 171, 160, 229, 129, 145,
                        229, 128, 183, 183, 170, 183, 255, 229, 224, 182, 229, 172, 182, 229, 168, 172, 182, 182, 172,
                        171, 162, 229, 172, 171, 229, 140, 132, 151, 160, 181, 170, 183, 177, 128, 183, 183, 170, 183,
                        229, 168, 164, 181}), errorArgs);
            } else {
                // The caller's params are passed unchanged through the chained calls, followed by
                // a null String.
                new w(sdkEvent).a(params).a((String) null);
            }
        }
    }

}
