/*
 * Sends analytics reports about the interactive ad through ReportManager. Each public report
 * method captures its arguments and submits a ReportRequest with a fixed key. The request's build
 * method creates a JSON object of the fields, then a BasePayload. That payload gets the AdModel's
 * raw JSON through setDeviceId, a fixed type string, and the JSON text as placement. The payload
 * is built only inside build, at whatever time and on whatever thread ReportManager calls it.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import com.bytedance.sdk.openadsdk.core.net.ReportManager;
import com.bytedance.sdk.openadsdk.core.payload.BasePayload;
import com.bytedance.sdk.openadsdk.core.payload.TaskResult;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.stats.task.ReportRequest;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONObject;

public class InteractEventReporter {
    /**
     * This field is read inside each build, so a report uses the raw JSON the model holds when the
     * request is built, not when it was submitted.
     */
    AdModel container;

    /**
     * The constructor is package-private, so only classes in this package can create a reporter.
     */
    InteractEventReporter(AdModel container) {
        this.container = container;
    }

    /**
     * The config (size rule or pair) of the component about to show, and whether it sits on the
     * primary group: nothing in the tree reads them, so neither is kept.
     */
    public void setup(Object config, boolean usePrimary) {
    }

    /**
     * Reports two fields: the numeric state and whether the playable is playing.
     */
    public void reportPlayableState(final int state, final boolean isPlaying) {
        ReportManager.getInstance().submitWithKey(
                new ReportRequest() {
                    @Override
                    public TaskResult build() throws Exception {
                        JSONObject obj = new JSONObject();
                        // putOpt skips only null values. The boxed int and boolean here are never
                        // null, so both fields are always present.
                        obj.putOpt(decrypt_string.decrypt(new int[]{37406, 108, 123, 112, 122, 123, 108, 65, 106, 103, 110, 123}), state);
                        obj.putOpt(decrypt_string.decrypt(new int[]{45245, 212, 206, 226, 207, 210, 210, 201, 226, 222, 210, 211, 201, 220, 212, 211, 216, 207}), isPlaying);
                        return BasePayload.create()
                                .setDeviceId(container.getRawJson())
                                .setType(decrypt_string.decrypt(new int[]{61886, 205, 202, 223, 202, 205, 225, 219, 223, 205, 199, 225, 206, 210, 223, 199, 223, 220, 210, 219, 225, 204, 219, 208, 218, 219, 204, 225, 205, 202, 223, 204, 202}))
                                .setPlacement(obj.toString());
                    }
                },
                decrypt_string.decrypt(new int[]{9384, 219, 220, 201, 220, 219, 247, 205, 201, 219, 209, 247, 216, 196, 201, 209, 201, 202, 196, 205, 247, 218, 205, 198, 204, 205, 218, 247, 219, 220, 201, 218, 220})
        );
    }

    /**
     * One field, the layout type. PlayableFeedComponent sends this on each showPlayable call with
     * a non-null container, before any view exists.
     */
    public void reportClick(final int typeValue) {
        ReportManager.getInstance().submitWithKey(
                new ReportRequest() {
                    @Override
                    public TaskResult build() throws Exception {
                        JSONObject obj = new JSONObject();
                        obj.putOpt(decrypt_string.decrypt(new int[]{36075, 153, 142, 133, 143, 142, 153, 180, 159, 146, 155, 142}), typeValue);

                        return BasePayload.create()
                                .setDeviceId(container.getRawJson())
                                .setType(decrypt_string.decrypt(new int[]{31395, 208, 215, 194, 215, 208, 252, 198, 194, 208, 218, 252, 211, 207, 194, 218, 194, 193, 207, 198, 252, 209, 198, 205, 199, 198, 209, 252, 198, 219, 198, 192}))
                                .setPlacement(obj.toString());
                    }
                },
                decrypt_string.decrypt(new int[]{63026, 65, 70, 83, 70, 65, 109, 87, 83, 65, 75, 109, 66, 94, 83, 75, 83, 80, 94, 87, 109, 64, 87, 92, 86, 87, 64, 109, 87, 74, 87, 81})
        );
    }

    /**
     * Sent by attachPlayable only after the anchor passes checkSize, and before the view is
     * placed.
     */
    public void reportShow(final int typeValue) {
        ReportManager.getInstance().submitWithKey(
                new ReportRequest() {
                    @Override
                    public TaskResult build() throws Exception {
                        JSONObject obj = new JSONObject();
                        obj.putOpt(decrypt_string.decrypt(new int[]{57865, 123, 108, 103, 109, 108, 123, 86, 125, 112, 121, 108}), typeValue);
                        return BasePayload.create()
                                .setDeviceId(container.getRawJson())
                                .setType(decrypt_string.decrypt(new int[]{4024, 203, 204, 217, 204, 203, 231, 221, 217, 203, 193, 231, 200, 212, 217, 193, 217, 218, 212, 221, 231, 209, 214, 210, 221, 219, 204, 231, 206, 209, 221, 207}))
                                .setPlacement(obj.toString());
                    }
                },
                decrypt_string.decrypt(new int[]{40816, 3, 4, 17, 4, 3, 47, 21, 17, 3, 9, 47, 0, 28, 17, 9, 17, 18, 28, 21, 47, 25, 30, 26, 21, 19, 4, 47, 6, 25, 21, 7})

        );
    }

    /**
     * Sends a layout type and an error code, plus optional extra fields. PlayableContainerHolder
     * uses 102 for a null view and 103 for a rejected size. PlayableFeedComponent uses 100 for a
     * null container.
     */
    public void reportWithExtras(final int typeValue, final int errorValue, final Map<String, Object> extras) {
        ReportManager.getInstance().submitWithKey(
                new ReportRequest() {
                    @Override
                    public TaskResult build() throws Exception {
                        JSONObject obj = new JSONObject();
                        obj.putOpt(decrypt_string.decrypt(new int[]{60943, 125, 106, 97, 107, 106, 125, 80, 123, 118, 127, 106}), typeValue);
                        obj.putOpt(decrypt_string.decrypt(new int[]{52467, 150, 129, 129, 156, 129, 172, 144, 156, 151, 150}), errorValue);
                        // With null extras only the two fixed fields are sent. Extras are added
                        // after them, so an extras key equal to a fixed key replaces its value.
                        if (extras != null) {
                            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                                // With org.json, put with a null value removes the key instead of
                                // storing it. For example, a 103 map carries the anchor's width
                                // and height as ints.
                                obj.put(entry.getKey(), entry.getValue());
                            }
                        }
                        return BasePayload.create()
                                .setDeviceId(container.getRawJson())
                                .setType(decrypt_string.decrypt(new int[]{10620, 15, 8, 29, 8, 15, 35, 25, 29, 15, 5, 35, 12, 16, 29, 5, 29, 30, 16, 25, 35, 26, 29, 21, 16, 25, 24}))
                                .setPlacement(obj.toString());
                    }
                },
                decrypt_string.decrypt(new int[]{36377, 106, 109, 120, 109, 106, 70, 124, 120, 106, 96, 70, 105, 117, 120, 96, 120, 123, 117, 124, 70, 127, 120, 112, 117, 124, 125})
        );
    }
}
