/*
 * Turns reported ad events into queued upload tasks. report hands the work to
 * ThreadUtils.runOnMainThreadOrNow, and a sampling check there decides whether the event goes on.
 * uploadEvent then adds to the event's nested extra object: a request number, the process session
 * id, a custom-network flag and any known API hosts. It wraps the result in a TaskRecord and
 * passes it to NetworkManager.uploadRequest. Any failure while the record is being built drops the
 * event silently.
 */
package com.bytedance.sdk.openadsdk.core.net;

import android.text.TextUtils;

import com.bytedance.sdk.component.cache.impl.model.record.TaskRecord;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.net.event.EventSink;
import com.bytedance.sdk.openadsdk.report.model.ReportRequest;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import java.util.UUID;

import org.json.JSONObject;

/**
 * 事件上报封装类。
 */
class EventUploader implements EventSink {

	public static final EventUploader INSTANCE = new EventUploader();

	private EventUploader() {}

	@Override
	public void report(final ReportRequest request, final String sampleKey, final boolean highPriority) {
		ThreadUtils.runOnMainThreadOrNow(new NamedRunnable(decrypt_string.decrypt(new int[] {8850, 231, 226, 254, 253, 243, 246, 222, 253, 245, 215, 228, 247, 252, 230})) {
			@Override
			public void run() {
				// High-priority events skip sampling. Other events go through SampleDecider with a
				// default ratio of 1.0, so a key that has no configured ratio is kept.
				if (!SampleDecider.isSampled(sampleKey, 1.0) && !highPriority) {
					return;
				}
				uploadEvent(request, highPriority);
			}
		});
	}

	private void uploadEvent(ReportRequest request, boolean highPriority) {
		String extraKey = decrypt_string.decrypt(new int[] {20111, 234, 249, 234, 225, 251, 208, 234, 247, 251, 253, 238});
		try {
			// The JSON object comes from the event wrapper, so the puts below change the caller's
			// object in place.
			JSONObject requestBody = request.getEvent().toJson();
			if (requestBody == null) {
				return;
			}

			// The extra field holds a JSON object stored as a string. It is parsed here (or
			// started empty when it is missing), added to, and then written back as a string over
			// the original value.
			String extraJson = requestBody.optString(extraKey);
			JSONObject extra;
			if (TextUtils.isEmpty(extraJson)) {
				extra = new JSONObject();
			} else {
				extra = new JSONObject(extraJson);
			}
			// Each upload takes the next value of a counter shared with NetworkManager; the first
			// upload in a process gets 1. The same id is passed on to uploadRequest.
			int requestId = NetworkManager.requestCounter.incrementAndGet();

			String keyReqId = decrypt_string.decrypt(new int[] {54245, 150, 145, 132, 145, 150, 186, 140, 139, 129, 128, 157});
			extra.put(keyReqId, requestId);

			String keySessionId = decrypt_string.decrypt(new int[] {5514, 249, 238, 225, 213, 249, 239, 249, 249, 227, 229, 228, 213, 227, 238});
			extra.put(keySessionId, NetworkManager.sessionId);

			String keyTtnet = decrypt_string.decrypt(new int[] {51320, 27, 11, 18, 39, 12, 1, 8, 29});
			extra.put(keyTtnet, SdkManager.getInstance().isCustomNetworkEnabled() ? 1 : 0);

			// Each host is added only when AppUtils holds a non-empty value, so the keys may be
			// missing from extra.
			boolean hasApiHost = !TextUtils.isEmpty(AppUtils.apiHost);
			if (hasApiHost) {
				String keyApiHost = decrypt_string.decrypt(new int[] {42585, 46, 43, 54, 55, 62, 6, 42, 45, 56, 45, 42, 6, 44, 43, 53});
				extra.put(keyApiHost, AppUtils.apiHost);
			}
			boolean hasBaseHost = !TextUtils.isEmpty(AppUtils.baseHost);
			if (hasBaseHost) {
				String keyBaseHost = decrypt_string.decrypt(new int[] {7180, 123, 126, 99, 98, 107, 83, 109, 124, 124, 96, 99, 107, 83, 121, 126, 96});
				extra.put(keyBaseHost, AppUtils.baseHost);
			}
			requestBody.put(extraKey, extra.toString());

			// A random UUID identifies each record. These records use priority 3 and mode 1, while
			// NetworkManager.sendReport uses priority 1 or 2 and mode 0.
			TaskRecord record = new TaskRecord(UUID.randomUUID().toString(), requestBody);
			record.setType((byte) 0);
			record.setPriority((byte) 3);
			record.setMode((byte) 1);

			String lmpUrlKey = decrypt_string.decrypt(new int[] {28021, 1, 12, 5, 16});
			// The upload URL is read from a field of the event body; optString yields an empty
			// string when the field is missing.
			NetworkManager.uploadRequest(record, requestBody.optString(lmpUrlKey), requestId);
		} catch (Throwable ignored) {
		}
	}

}
