/*
 * Answers the stats component's configuration questions. It turns off encryption and compression,
 * reports a retry count of 0, enables upload, takes debug mode from the SDK settings, and checks
 * connectivity and whether the app is in the foreground. It also supplies executors, a network
 * executor built on the ad services client, and the user agent. createEntry builds the cache
 * record for a stats entry: it tags the given JSON with a flag and the session id shared with
 * NetworkManager, then wraps it in a payload.
 */
package com.bytedance.sdk.openadsdk.core.net;

import android.content.Context;

import com.bytedance.sdk.component.stats.api.CacheEntry;
import com.bytedance.sdk.component.stats.api.RequestInfoProvider;
import com.bytedance.sdk.component.stats.api.StatsAdapter;
import com.bytedance.sdk.component.stats.api.network.NetworkExecutor;
import com.bytedance.sdk.component.loader.CacheStore;
import com.bytedance.sdk.component.cache.impl.model.record.TaskRecord;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.StringUtils;
import com.bytedance.sdk.component.utils.TextCodec;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.payload.BasePayload;
import com.bytedance.sdk.openadsdk.core.net2.AdServices;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.device.ActivityTracker;
import com.common.decrypt_string;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkConfig implements StatsAdapter {

	@Override
	public boolean isEncryptEnabled() {
		return false;
	}

	@Override
	public boolean isDebugEnabled() {
		return SdkContext.getSettings().isDebugEnabled();
	}

	@Override
	public String getSource() {
		return decrypt_string.decrypt(new int[] {28489, 42, 58, 35, 22});
	}

	@Override
	public boolean isNetworkAvailable(Context context) {
		return StringUtils.isAvailable(context);
	}

	@Override
	public boolean isAppActive() {
		ActivityTracker tracker = SdkManager.getInstance().getActivityTracker();
		// A missing tracker counts as not active, so the app is treated as being in the background
		// until a tracker exists.
		return tracker != null && !tracker.isInBackground();
	}

	@Override
	public void onUploadResult(boolean suc, int code, String event, String jobName, long time) { }

	@Override
	public String encode(String origin) {
		return TextCodec.encode(origin);
	}

	@Override
	public boolean isUploadEnabled() {
		return true;
	}

	@Override
	public CacheEntry createEntry(JSONObject extra) {
		try {
			// Changes the caller's JSONObject. Only JSONException is caught, so a null extra
			// throws. If a put fails, the entry is still built with whatever keys were already
			// added.
			extra.put(decrypt_string.decrypt(new int[] {116, 29, 7, 43, 26, 17, 3}), true);
			extra.put(decrypt_string.decrypt(new int[] {12969, 218, 205, 194, 246, 218, 204, 218, 218, 192, 198, 199, 246, 192, 205}), NetworkManager.sessionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The tagged extra object is stored as a string in the payload's placement field.
		BasePayload payload = BasePayload.create()
				.setType(decrypt_string.decrypt(new int[] {24858, 116, 127, 109, 69, 123, 126, 118, 117, 125, 69, 119, 117, 116, 115, 110, 117, 104}))
				.setPlacement(extra.toString());
		// Priority 2 and mode 1, compared with priority 3 for the records EventUploader builds.
		TaskRecord record = new TaskRecord(UUID.randomUUID().toString(), payload.toJson());
		record.setType((byte)0);
		record.setPriority((byte)2);
		record.setMode((byte) 1);
		return record;
	}

	@Override
	public String decode(String origin) {
		return TextCodec.decode(origin);
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public CacheStore getCacheStore() {
		return null;
	}

	@Override
	public Executor getDefaultExecutor() {
		return TaskExecutor.getExecutor();
	}

	@Override
	public int getRetryCount() {
		return 0;
	}

	@Override
	public NetworkExecutor getNetworkExecutor() {
		// Each call creates a new NetworkExecutorImpl around the client that AdServices returns.
		return new NetworkExecutorImpl(AdServices.getInstance().getNetworkClient());
	}

	public ExecutorService getExecutorService() {
		return TaskExecutor.getExecutorService();
	}

	@Override
	public boolean isCompressEnabled() {
		return false;
	}

	@Override
	public RequestInfoProvider getRequestInfoProvider() {
		return RequestInfoBuilder.INSTANCE;
	}

	@Override
	public Executor getUploadExecutor() {
		// Uploads run on the same TaskExecutor service that getExecutorService returns, while
		// getDefaultExecutor hands out TaskExecutor.getExecutor().
		return getExecutorService();
	}

	@Override
	public void onNetworkChanged(boolean networkChange) {
	}

	@Override
	public void onInit() {
	}

	@Override
	public String getUserAgent() {
		return AppUtils.getUserAgent();
	}

}
