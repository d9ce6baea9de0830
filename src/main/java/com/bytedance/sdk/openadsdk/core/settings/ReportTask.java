/*
 * Carries the details of one failed request: the url, status code, message, scene, sample ids, an
 * extra JSON object and the loader whose metadata identifies the ad. report submits a task to
 * ReportManager only for qualifying negative status codes. When the submitted request builds its
 * payload, it merges these fields into the extra object and sends it as the placement text. The
 * timing fields and retryCount are held for callers but are not part of that payload.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.net.ReportManager;
import com.bytedance.sdk.openadsdk.core.payload.BasePayload;
import com.bytedance.sdk.openadsdk.core.payload.TaskResult;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;
import com.bytedance.sdk.openadsdk.stats.task.ReportRequest;
import com.common.decrypt_string;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportTask {
    private long elapsed;
    private long endTime;
    private JSONObject extra;
    public AdMaterial loader;
    public String message;
    public ArrayList<Integer> sampleIds;
    private long startTime;
    private long time;
    public String url;
    private int retryCount = 0;
    public int statusCode;
    /**
     * Defaults to 1 and is sent with every report.
     */
    public int scene = 1;

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JSONObject getExtra() {
        return this.extra;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public int getScene() {
        return this.scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public AdMaterial getLoader() {
        return this.loader;
    }

    public void setLoader(AdMaterial loader) {
        this.loader = loader;
    }

    public ArrayList<Integer> getSampleIds() {
        return this.sampleIds;
    }

    public void setSampleIds(ArrayList<Integer> sampleIds) {
        this.sampleIds = sampleIds;
    }

    /**
     * Only negative status codes other than -8 are reported. For example, -1 is submitted, while
     * 0, 200 and -8 return at once. A null task or a null loader also returns without reporting.
     */
    public static void report(final ReportTask reportTask) {
        int statusCode;
        if (reportTask == null || reportTask.getLoader() == null || (statusCode = reportTask.getStatusCode()) >= 0 || statusCode == -8) {
            return;
        }
        ReportManager.getInstance().submitWithKey(new ReportRequest() {
            @Override
            public TaskResult build() throws Exception {
                // When a caller has set extra, that same object is modified in place. The task's
                // fields are read here, inside build, rather than when report is called.
                JSONObject extra = reportTask.getExtra();
                if (extra == null) {
                    extra = new JSONObject();
                }
                extra.put(decrypt_string.decrypt(new int[]{51494, 64, 84, 73, 75}), reportTask.getScene());
                extra.put(decrypt_string.decrypt(new int[]{58202, 63, 40, 40, 5, 57, 53, 62, 63}), reportTask.getStatusCode());
                extra.put(decrypt_string.decrypt(new int[]{36658, 87, 64, 64, 109, 95, 65, 85}), reportTask.getMessage());
                extra.put(decrypt_string.decrypt(new int[]{57167, 60, 42, 61, 57, 42, 61, 16, 61, 42, 60, 16, 60, 59, 61}), reportTask.getUrl());
                // Sample ids are added only when the list is non-empty, and they are stored as the
                // text of a JSON array rather than as an array.
                if (reportTask.getSampleIds() != null && reportTask.getSampleIds().size() > 0) {
                    extra.put(decrypt_string.decrypt(new int[]{45119, 82, 94, 75, 90, 96, 74, 81, 94, 73, 94, 86, 83, 94, 93, 83, 90, 96, 92, 80, 91, 90, 96, 83, 86, 76, 75}), new JSONArray(reportTask.getSampleIds()).toString());
                }
                LogUtils.debug(decrypt_string.decrypt(new int[]{28023, 54, 19, 59, 24, 16, 62, 25, 17, 24, 58, 24, 19, 18, 27}), new Object[]{decrypt_string.decrypt(new int[]{42168, 202, 220, 231, 219, 212, 209, 221, 214, 204, 231, 219, 205, 203, 204, 215, 213, 231, 221, 202, 202, 215, 202, 152, 133, 152}), extra});
                // The merged extra object travels as a string in the placement field, and the
                // loader's metadata is attached through setMeta.
                return BasePayload.create().setType(decrypt_string.decrypt(new int[]{20055, 37, 51, 8, 52, 59, 62, 50, 57, 35, 8, 52, 34, 36, 35, 56, 58, 8, 50, 37, 37, 56, 37})).setMeta(reportTask.getLoader().getMeta()).setPlacement(extra.toString());
            }
        }, decrypt_string.decrypt(new int[]{12731, 201, 223, 228, 216, 215, 210, 222, 213, 207, 228, 216, 206, 200, 207, 212, 214, 228, 222, 201, 201, 212, 201}));
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getElapsed() {
        return this.elapsed;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }
}
