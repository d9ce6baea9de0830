/*
 * Static entry point that registers the stats component and routes outgoing reports into it. init
 * registers the component through initNetwork and installs the ad event sink. Most send methods
 * first check ComponentRegistry.isNotReady for their component name and call init when needed, so
 * callers need not call init first. sendReport and uploadRequest queue TaskRecords, and sendBatch
 * fills URL placeholders before a batched request. The remaining methods pass raw requests,
 * preload, start/release and flag changes on to the registry. sessionId and requestCounter are
 * also read by EventUploader and NetworkConfig.
 */
package com.bytedance.sdk.openadsdk.core.net;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.stats.api.StatsConfig;
import com.bytedance.sdk.component.loader.ComponentRegistry;
import com.bytedance.sdk.component.cache.impl.model.record.TaskRecord;
import com.bytedance.sdk.component.x.util.bounds.IntBounds;
import com.bytedance.sdk.component.log.ReportHelper;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.UrlCache;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessConfig;
import com.bytedance.sdk.openadsdk.core.net.event.EventSink;
import com.bytedance.sdk.openadsdk.core.mediation.AdProxy;
import com.bytedance.sdk.openadsdk.core.payload.TaskResult;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.report.model.ReportRequest;

import org.json.JSONObject;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 统计上报组件的初始化与上报入口。
 */
public class NetworkManager {

	/**
	 * Created once when the class loads, so every record that carries it in this process shares
	 * the same value.
	 */
	public static final String sessionId = UUID.randomUUID().toString();
	public static AtomicInteger requestCounter = new AtomicInteger(0);

	private static String TAG = decrypt_string.decrypt(new int[] {12695, 200, 244, 229, 242, 246, 227, 242});
	/**
	 * Set by the first call to init. After that, init runs its setup again only while the registry
	 * reports the component as not ready.
	 */
	public static final AtomicBoolean initialized = new AtomicBoolean(false);
	/**
	 * Tags that still pass in sendReport while uploads are restricted. The static block fills the
	 * set, and no code here changes it afterwards.
	 */
	private static final Set<String> allowList = new HashSet<>();

	static {
		allowList.add(decrypt_string.decrypt(new int[] {64070, 37, 42, 47, 37, 45, 25, 53, 50, 39, 52, 50}));
		allowList.add(decrypt_string.decrypt(new int[] {44681, 237, 230, 254, 231, 229, 230, 232, 237, 214, 250, 253, 232, 251, 253}));
		allowList.add(decrypt_string.decrypt(new int[] {42189, 169, 162, 186, 163, 161, 162, 172, 169, 146, 171, 164, 163, 164, 190, 165}));
		allowList.add(decrypt_string.decrypt(new int[] {50323, 250, 253, 224, 231, 242, 255, 255, 204, 245, 250, 253, 250, 224, 251}));
		allowList.add(decrypt_string.decrypt(new int[] {16534, 245, 250, 255, 245, 253}));
		allowList.add(decrypt_string.decrypt(new int[] {9864, 251, 224, 231, 255}));
	}

	/**
	 * 初始化统计上报组件；已初始化过时，仅在组件未就绪的情况下重新初始化。
	 */
	public static void init(Context context, boolean debug) {
		LogUtils.info(TAG, decrypt_string.decrypt(new int[] {29434, 153, 137, 144, 165, 150, 149, 157}));
		// compareAndSet lets only the first caller through. A later caller goes on only if the
		// registry says the component is not ready, and then both initNetwork and startEventLog
		// run again.
		if (!initialized.compareAndSet(false, true) && !ComponentRegistry.isNotReady(decrypt_string.decrypt(new int[] {50001, 50, 34, 59}))) {
			LogUtils.info(decrypt_string.decrypt(new int[] {29434, 153, 137, 144, 165, 150, 149, 157}), decrypt_string.decrypt(new int[] {4367, 107, 122, 127, 99, 102, 108, 110, 123, 106, 47, 99, 96, 104}));
			return;
		}
		initNetwork(context, debug);
		startEventLog();
		LogUtils.info(decrypt_string.decrypt(new int[] {29434, 153, 137, 144, 165, 150, 149, 157}), decrypt_string.decrypt(new int[] {31007, 50, 50, 50, 50, 118, 113, 118, 107, 63, 115, 112, 120, 63, 122, 113, 123, 50, 50, 50, 50, 50, 63}));
	}

	private static void initNetwork(Context context, boolean debug) {
		// initialized is already true at this point, so a null context leaves the flag set with
		// nothing registered.
		if (context == null) return;
		int maxCount = SdkContext.getSettings().getStatsMaxCount();
		// A non-positive max, or Integer.MAX_VALUE, falls back to 100.
		if (maxCount <= 0 || maxCount == Integer.MAX_VALUE) {
			maxCount = 100;
		}
		int minCount = SdkContext.getSettings().getStatsMinCount();
		// Runs after the max fallback. For example, min 20 with max 0 becomes 20..100 and stays
		// that way; min 200 with max -1 becomes max 100, then 200 > 100 gives 5..10.
		if (minCount > maxCount) {
			minCount = 5;
			maxCount = 10;
		}
		boolean prefetch = SdkContext.getSettings().isPrefetchEnabled();
		// The batch size spans min..max, while the memory and disk ranges both span 1..max.
		ComponentRegistry.register(new StatsConfig.Builder()
				.setBatchRange(IntBounds.of(minCount, maxCount))
				.setMemoryRange(IntBounds.of(1, maxCount))
				.setDiskRange(IntBounds.of(1, maxCount))
				.setDebug(debug)
				.setName(decrypt_string.decrypt(new int[] {28581, 198, 214, 207}))
				.setContext(context)
				.setAdapter(new NetworkConfig())
				.setTableInfo(DatabaseProvider.INSTANCE)
				.setPrefetch(prefetch)
				.build());
	}

	/**
	 * The ad event log goes to the upload queue from here on: each event is sampled by its label
	 * and uploaded; events of an ad (with its signature) go first.
	 */
	private static void startEventLog() {
		AdEventReporter.setSink(new AdEventReporter.Sink() {
			@Override
			public void onAdEvent(final JSONObject event) {
				// Events with a signature are high priority, so EventUploader skips sampling for
				// them.
				boolean highPriority = event.has("signature");
				// Wraps the raw event so getEvent().toJson() returns this same object.
				// EventUploader later adds its extra data to it in place.
				TaskResult result = new TaskResult() {
					@Override
					public JSONObject toJson() {
						return event;
					}
				};
				// The tag comes from the event's tag field and the sampling key from its label
				// field. A missing label gives "", which SampleDecider always keeps.
				getEventSink().report(new ReportRequest(result, event.optString("tag"), highPriority), event.optString("label"), highPriority);
			}
		});
	}

	public static void disableDebug() {
		ComponentRegistry.setFlag(false, decrypt_string.decrypt(new int[] {61037, 14, 30, 7}));
	}

	public static void uploadRequest(TaskRecord record, String url, int requestId) {
		String vendor = decrypt_string.decrypt(new int[] {43011, 96, 112, 105});
		if (ComponentRegistry.isNotReady(vendor)) {
			init(SdkContext.getContext(), MultiProcessConfig.isDebugEnabled());
		}

		// Checked after the readiness check. A restricted upload drops the record, and unlike
		// sendReport there is no allow list here.
		if (SdkContext.getSettings().isUploadRestricted()) return;
		ComponentRegistry.sendRequest(record, vendor);
	}

	public static void initDatabase() {
		ComponentRegistry.setListener(DatabaseProvider.INSTANCE, decrypt_string.decrypt(new int[] {39643, 184, 168, 177}));
	}

	/**
	 * 调试模式下按标签设置记录的类型。
	 */
	private static void applyTagType(String tag, TaskRecord record) {
		// Only in debug mode. A failure is just logged, and the record is still sent.
		if (SdkContext.getSettings().isDebugEnabled()) {
			try {
				record.getJson().put("tag_type", ReportHelper.recordTag(tag));
			} catch (Exception e) {
				LogUtils.error(e.getMessage());
			}
		}
	}

	public static void sendReport(ReportRequest request, String tag) {
		// While uploads are restricted, only tags in allowList get through. This check uses the
		// tag argument, while applyTagType uses request.getTag().
		if (SdkContext.getSettings().isUploadRestricted() && !allowList.contains(tag)) return;

		TaskRecord record = new TaskRecord(request.getId(), request.getEvent().toJson());
		// High priority maps to 1 and anything else to 2. Mode is 0, whereas EventUploader and
		// createEntry use mode 1.
		record.setPriority(request.isHighPriority() ? (byte)1 : (byte)2);
		record.setMode((byte) 0);
		applyTagType(request.getTag(), record);

		String vendor = decrypt_string.decrypt(new int[] {9949, 190, 174, 183});
		if (ComponentRegistry.isNotReady(vendor)) {
			init(SdkContext.getContext(), MultiProcessConfig.isDebugEnabled());
		}
		ComponentRegistry.sendRequest(record, vendor);
		// After the record is queued, an AdProxy service, if one is registered, is told the tag
		// and the record.
		AdProxy adThread = AutoService.get(AdProxy.class);
		if (adThread != null) {
			adThread.onReport(tag, record);
		}
	}

	public static EventSink getEventSink() {
		return EventUploader.INSTANCE;
	}

	public static void sendBatch(String interval, List<String> tracks, boolean jsObject, Map<String, String> extras) {
		// A null list sends nothing. An empty list still goes through to the registry.
		if (tracks == null) return;
		LogUtils.debug(decrypt_string.decrypt(new int[] {22911, 95, 12, 22, 5, 26, 69}) + tracks.size());
		String vendor = decrypt_string.decrypt(new int[] {44106, 41, 57, 32});
		if (ComponentRegistry.isNotReady(vendor)) {
			init(SdkContext.getContext(), MultiProcessConfig.isDebugEnabled());
		}
		// Placeholders in each tracking URL are replaced with the URL held in UrlCache before the
		// batch is sent.
		List<String> replaced = replacePlaceholders(tracks, UrlCache.getUrl());
		ComponentRegistry.requestWithParams(vendor, interval, replaced, jsObject, extras);
	}

	/**
	 * Returns the same list unchanged when it is null or empty, or when value is empty. Otherwise
	 * it returns a new list that leaves out null and empty entries and replaces every occurrence
	 * of both placeholder strings. For example, ["a", "", "b{p}"] with value "x" becomes ["a",
	 * "bx"], where {p} is either placeholder.
	 */
	public static List<String> replacePlaceholders(List<String> urls, String value) {
		if (urls == null || urls.size() == 0 || TextUtils.isEmpty(value)) {
			return urls;
		}
		List<String> tracks = new ArrayList<>(urls);
		List<String> result = new ArrayList<>();
		for (int i = 0; i < tracks.size(); i++) {
			String url = tracks.get(i);
			if (TextUtils.isEmpty(url)) continue;
			String placeholder = decrypt_string.decrypt(new int[] {13416, 19, 39, 41, 33, 44, 21});
			String altPlaceholder = decrypt_string.decrypt(new int[] {14632, 119, 119, 103, 105, 97, 108, 119, 119});
			// The contains test is only a guard; String.replace already replaces every occurrence.
			if (url.contains(placeholder) || url.contains(altPlaceholder)) {
				url = url.replace(placeholder, value);
				url = url.replace(altPlaceholder, value);
			}
			result.add(url);
		}
		return result;
	}

	/**
	 * The cookies string is passed straight to ComponentRegistry.request after the readiness
	 * check.
	 */
	public static void sendRaw(String cookies) {
		String vendor = decrypt_string.decrypt(new int[] {54036, 119, 103, 126});
		if (ComponentRegistry.isNotReady(vendor)) {
			init(SdkContext.getContext(), MultiProcessConfig.isDebugEnabled());
		}
		ComponentRegistry.request(vendor, cookies);
	}

	/**
	 * Calls ComponentRegistry.preload for the component; any exception is only logged as a
	 * warning.
	 */
	public static void cancelRequests() {
		String vendor = decrypt_string.decrypt(new int[] {13251, 160, 176, 169});
		try {
			ComponentRegistry.preload(vendor);
		} catch (Exception e) {
			LogUtils.warn(TAG, e.getMessage());
		}
	}

	/**
	 * start runs before release. Any Throwable from either call is printed and not passed on.
	 */
	public static void flushAndClear() {
		String vendor = decrypt_string.decrypt(new int[] {30422, 181, 165, 188});
		try {
			ComponentRegistry.start(vendor);
			ComponentRegistry.release(vendor);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
