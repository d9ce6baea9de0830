/*
 * Builds JSON fields for ad requests from location, device identifiers and cached reports, and
 * sets up crash monitoring that keeps only crashes whose stack traces match a fixed set of package
 * patterns. The JSON helpers are independent static calls that each write into a caller-supplied
 * object and catch their own JSON errors. initReporting registers a filter with AppInitializer,
 * starts it with a parameter provider, then posts a check five seconds later that reports an
 * environment result or a listener result through ReportManager. Shared state is a lazily computed
 * hash of the device id, plus the crash parameter map that isFromSdkStack tags.
 */
package com.bytedance.sdk.openadsdk.info;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.u.f.AppInitializer;
import com.bytedance.u.f.ConfigItem;
import com.bytedance.u.f.DeviceInfoProvider;
import com.bytedance.crash.upload.MonitorListener;
import com.bytedance.sdk.component.net.util.NetworkUtils;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.executor.ThreadPools;
import com.bytedance.sdk.component.utils.FileHashUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.MainThreadPoster;
import com.bytedance.sdk.openadsdk.core.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.core.CrashParamHolder;
import com.bytedance.sdk.openadsdk.core.PrivacyConfig;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.device.CrashReporter;
import com.bytedance.sdk.openadsdk.core.device.LocationHelper;
import com.bytedance.sdk.openadsdk.core.device.LocationInfo;
import com.bytedance.sdk.openadsdk.core.device.ReportCache;
import com.bytedance.sdk.openadsdk.core.device.RomInfo;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.env.EnvChecker;
import com.bytedance.sdk.openadsdk.core.cache3.FileLogger;
import com.bytedance.sdk.openadsdk.core.executor.ThreadConfig;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.net.ReportManager;
import com.common.decrypt_string;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoUtils {
	/**
	 * Filled lazily by getCachedHash without synchronization; it stays null until a non-empty
	 * device id exists, so each lookup before then tries again.
	 */
	private static String cachedHash;

	/**
	 * Both values start at 0f, so both keys are written even when LocationHelper has no location.
	 * Only a JSONException from put is caught; it is printed and ends the method, so a failure on
	 * the first put also skips the second.
	 */
	public static void putAdValues(Context context, JSONObject json) {
		float longitude = 0f;
		float latitude = 0f;
		try {
			LocationInfo location = LocationHelper.getLocation(context);
			if (location != null) {
				longitude = LocationHelper.getLocation(context).longitude;
			}
			if (LocationHelper.getLocation(context) != null) {
				latitude = LocationHelper.getLocation(context).latitude;
			}
			json.put(decrypt_string.decrypt(new int[]{38311,203,198,211,206,211,210,195,194}), longitude);
			json.put(decrypt_string.decrypt(new int[]{24120,84,87,86,95,81,76,77,92,93}), latitude);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The two keys are appended only when the app allows location. The list must accept add.
	 */
	public static void addExtraKeys(PrivacyConfig adConfig, List<String> list) {
		if (adConfig.isLocationAllowed()) {
			list.add(decrypt_string.decrypt(new int[]{45281,128,143,133,147,142,136,133,207,145,132,147,140,136,146,146,136,142,143,207,160,162,162,164,178,178,190,162,174,160,179,178,164,190,173,174,162,160,181,168,174,175}));
			list.add(decrypt_string.decrypt(new int[]{57204,21,26,16,6,27,29,16,90,4,17,6,25,29,7,7,29,27,26,90,53,55,55,49,39,39,43,50,61,58,49,43,56,59,55,53,32,61,59,58}));
		}
	}

	/**
	 * Looks up the location for mode i and nests longitude and latitude in a child object. Nothing
	 * is written when the lookup returns null. The child is attached last, so an exception while
	 * filling it leaves json unchanged, and every exception is swallowed.
	 */
	public static void putConfigByType(JSONObject json, int i) {
		LocationInfo locationInfo = LocationHelper.getLocationForMode(SdkContext.getContext(), i);
		if (locationInfo != null) {
			JSONObject locationJson = new JSONObject();
			try {
				locationJson.put(decrypt_string.decrypt(new int[]{47816,164,169,188,161,188,189,172,173}), locationInfo.longitude);
				locationJson.put(decrypt_string.decrypt(new int[]{62348,224,227,226,235,229,248,249,232,233}), locationInfo.latitude);
				json.put(decrypt_string.decrypt(new int[]{35093,114,112,122}), locationJson);
			} catch (Exception ignored) {}
		}
	}

	public static void putDeviceId(Context context, JSONObject json) {
		try {
			// A JSONException is printed, and json is left without the key.
			json.put(decrypt_string.decrypt(new int[]{53991,142,138,130,142}), AppInfo.getDeviceId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hashes the device id through FileHashUtils once and reuses the result. A null or empty id
	 * leaves the cache empty, so the next call hashes again once an id appears.
	 */
	private static String getCachedHash() {
		if (TextUtils.isEmpty(cachedHash)) {
			String deviceId = AppInfo.getDeviceId();
			if (!TextUtils.isEmpty(deviceId)) {
				cachedHash = FileHashUtils.hash(deviceId);
			}
		}
		return cachedHash;
	}

	/**
	 * Returns null when the privacy config forbids device ids; otherwise returns AppInfo's
	 * restricted id, which may itself be empty.
	 */
	public static String getAllowedDeviceId() {
		if (!SdkManager.getInstance().getPrivacyConfig().isDeviceIdAllowed()) {
			return null;
		}
		return AppInfo.getRestrictedDeviceId();
	}

	/**
	 * If the first put throws, the method returns early, so the secondary id is written only after
	 * the device id has been written. Both blocks catch any Exception, not just JSONException.
	 */
	public static void putDeviceIdentifiers(Context context, JSONObject json) {
		try {
			json.put(decrypt_string.decrypt(new int[]{9884,233,248,245,248}), AppInfo.getDeviceId());
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		try {
			json.put(decrypt_string.decrypt(new int[]{47377,124,114}), AppInfo.getSecondaryId());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void putPermissionList(Context context, JSONObject json) {
		try {
			// ReportCache supplies the array; a null result returns before anything is written, so
			// the key is either absent or holds a non-null array.
			JSONArray collectReports = ReportCache.collectReports(context);
			if (collectReports == null) {
				return;
			}
			json.put(decrypt_string.decrypt(new int[]{29148,189,172,172,131,176,181,175,168}), collectReports);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void loadAdInfo(Context context) {
		// The returned location is discarded; the call is made only for what getLocation does
		// inside LocationHelper.
		LocationHelper.getLocation(context);
	}

	public static void flushEvents() {
		FileLogger.flush();
	}

	public static boolean checkString(String str) {
		return ReportCache.reportIfAllowed(str);
	}

	// Khởi tạo giám sát crash, trừ khi cờ 8 được bật
	public static void initReporting(final Context context) {
		// Bit value 8 in the monitor flags skips every step below; the only effect is one
		// ReportManager report with codes 2, 2, 2.
		if ((SdkContext.getSettings().getMonitorFlags() & 8) != 0) {
			ReportManager.getInstance().reportCodes(decrypt_string.decrypt(new int[]{13946,27,10,23}), 2, 2, 2);
			return;
		}
		// The ConfigItem is set before AppInitializer.init is called.
		AppInitializer.setConfigItem(new ConfigItem() {
			@Override
			public boolean filterMainThread() {
				// True only when the main thread's current stack matches isFromSdkStack. Any
				// Throwable, including one raised while reading the stack, gives false.
				try {
					if (DeviceInfoUtils.isFromSdkStack(Looper.getMainLooper().getThread().getStackTrace())) {
						return true;
					}
				} catch (Throwable unused) {
				}
				return false;
			}

			@Override
			public boolean filterCrash(final Throwable th, final Thread thread) {
				try {
					// The thread pools get the default config before TaskExecutor is used below.
					ThreadPools.PoolHolder.prepare(ThreadConfig.defaultConfig);
					// Non-matching crashes return false. Matching ones are queued to CrashReporter
					// on a background task, and true is returned at once, before the report is
					// handled. Any Throwable in this path returns false.
					if (!DeviceInfoUtils.isFromSdkStack(th.getStackTrace())) {
						return false;
					}
					TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{40860,232,232,195,255,238,253,239,244,195,244,253,242,248,240,249})) {
						@Override
						public void run() {
							CrashReporter.getInstance().handleException(thread, th);
						}
					});
					return true;
				} catch (Throwable unused) {
					return false;
				}
			}
		});
		// nextInt(10) yields 0 to 9, so sampled is true about one time in ten.
		boolean sampled = new SecureRandom().nextInt(10) == 0;
		// Two booleans follow the provider. The first is true when flag bit 2 is clear. The second
		// is true only when sampled is true and flag bit 1 is clear, so with bit 1 clear that
		// option is on in about one start in ten.
		AppInitializer.init(context.getApplicationContext(), new DeviceInfoProvider() {
			@Override
			public Map<String, Object> getCommonParams() {
				String value;
				// Key for the integer form of the version code, written below next to the string
				// form.
				String parsedKey = decrypt_string.decrypt(new int[]{46962,7,2,22,19,6,23,45,4,23,0,1,27,29,28,45,17,29,22,23});
				Map<String, Object> hashMap = new HashMap<>();

				// AdConfigManager's id is preferred, with AppInfo's fallback id used when it is
				// empty. If both are empty the key is left out instead of being stored as empty.
				String deviceId = AdConfigManager.getInstance().getDeviceId();
				if (TextUtils.isEmpty(deviceId)) {
					deviceId = AppInfo.getFallbackDeviceId();
				}
				if (!TextUtils.isEmpty(deviceId)) {
					hashMap.put(decrypt_string.decrypt(new int[]{33536,100,101,118,105,99,101,95,105,100}), deviceId);
				}

				hashMap.put(decrypt_string.decrypt(new int[]{49787,26,24}), NetworkUtils.getNetworkTypeName(context));
				hashMap.put(decrypt_string.decrypt(new int[]{10283,74,66,79}), AdConfigManager.getInstance().getAppId());
				hashMap.put(decrypt_string.decrypt(new int[]{39829,244,229,229,202,251,244,248,240}), AdConfigManager.getInstance().getAppName());

				String versionName = AppUtils.getVersionName();
				if (!TextUtils.isEmpty(versionName)) {
					hashMap.put(decrypt_string.decrypt(new int[]{25830,135,150,150,185,144,131,148,149,143,137,136}), versionName);
				}
				String versionCode = AppUtils.getVersionCode();
				if (!TextUtils.isEmpty(versionCode)) {
					hashMap.put(decrypt_string.decrypt(new int[]{41105,231,244,227,226,248,254,255,206,242,254,245,244}), versionCode);
					try {
						// The version code is also stored as an Integer. For example "4500" gives
						// 4500, while a non-numeric value such as "1.2" throws
						// NumberFormatException, stores 0 and logs the message. Both keys are
						// skipped when the code is empty.
						hashMap.put(parsedKey, Integer.valueOf(versionCode));
					} catch (Exception e) {
						hashMap.put(parsedKey, 0);
						LogUtils.log(decrypt_string.decrypt(new int[]{30936,150,136,140,144,141,172,177,180,171}), e.getMessage());
					}
				}
				hashMap.put(decrypt_string.decrypt(new int[]{55002,172,191,168,169,179,181,180,133,180,187,183,191}), decrypt_string.decrypt(new int[]{45826,52,44,54,44,52,44,52}));
				value = SdkConstants.VERSION;
				hashMap.put(decrypt_string.decrypt(new int[]{18365,206,217,214,226,220,205,212,226,203,216,207,206,212,210,211}), value);
				hashMap.put(decrypt_string.decrypt(new int[]{47306,174,175,188,163,169,175,149,186,166,171,190,172,165,184,167}), decrypt_string.decrypt(new int[]{32354,3,12,6,16,13,11,6}));
				hashMap.put(decrypt_string.decrypt(new int[]{56259,172,176}), decrypt_string.decrypt(new int[]{5570,131,172,166,176,173,171,166}));
				// The same build version value is stored under two different keys.
				value = AppInfo.getBuildVersion();
				hashMap.put(decrypt_string.decrypt(new int[]{47382,114,115,96,127,117,115,73,98,111,102,115}), value);
				hashMap.put(decrypt_string.decrypt(new int[]{62561,5,4,23,8,2,4,62,12,14,5,4}), value);

				String romInfo = RomInfo.getRomInfo();
				hashMap.put(decrypt_string.decrypt(new int[]{18711,101,120,122}), romInfo);
				String cpuAbi = Build.CPU_ABI;
				hashMap.put(decrypt_string.decrypt(new int[]{4910,77,94,91,113,79,76,71}), cpuAbi);
				String brand = Build.BRAND;
				hashMap.put(decrypt_string.decrypt(new int[]{5848,188,189,174,177,187,189,135,186,170,185,182,188}), brand);
				String buildId = SdkConstants.getBuildId();
				hashMap.put(decrypt_string.decrypt(new int[]{8688,147,152,145,158,158,149,156}), buildId);
				String language = Locale.getDefault().getLanguage();
				hashMap.put(decrypt_string.decrypt(new int[]{15441,61,48,63,54,36,48,54,52}), language);
				String sdkInt = String.valueOf(Build.VERSION.SDK_INT);
				hashMap.put(decrypt_string.decrypt(new int[]{43709,210,206,226,220,205,212}), sdkInt);
				try {
					String release = Build.VERSION.RELEASE;
					// Release strings over ten characters are cut to their first ten; for example
					// "12.0.0-beta-rc1" becomes "12.0.0-bet". A null release is stored as null.
					if (release != null && release.length() > 10) {
						release = release.substring(0, 10);
					}
					hashMap.put(decrypt_string.decrypt(new int[]{43798,121,101,73,96,115,100,101,127,121,120}), release);
				} catch (Exception unused) {
				}
				String osInfo = AppInfo.getOsInfo();
				hashMap.put(decrypt_string.decrypt(new int[]{64280,119,104,125,118,109,124,113,124}), osInfo);
				String densityDpi = String.valueOf(ViewUtils.getDensityDpi(context));
				hashMap.put(decrypt_string.decrypt(new int[]{40829,25,13,20}), densityDpi);
				// Width and height are joined by a decoded separator into one string.
				String screenSize = ViewUtils.getScreenWidth(context) + decrypt_string.decrypt(new int[]{28673,43}) + ViewUtils.getScreenHeight(context);
				hashMap.put(decrypt_string.decrypt(new int[]{62654,204,219,205,209,210,203,202,215,209,208}), screenSize);
				return hashMap;
			}

			@Override
			public List<String> getExtraList() {
				// This method, getIntParams and getExtraInfo all return null, so the provider
				// supplies no values through them.
				return null;
			}

			@Override
			public Map<String, Integer> getIntParams() {
				return null;
			}

			@Override
			public String getDeviceId() {
				// Uses AppInfo's fallback id directly, without trying AdConfigManager first as
				// getCommonParams does. An empty id is replaced by a fixed decoded constant.
				String deviceId = AppInfo.getFallbackDeviceId();
				if (TextUtils.isEmpty(deviceId)) {
					return decrypt_string.decrypt(new int[]{36907,27});
				}
				return deviceId;
			}

			@Override
			public Map<String, Object> getExtraParams() {
				Map<String, Object> hashMap = new HashMap<>();

				// A custom app id set on SdkManager takes priority; otherwise AdConfigManager's
				// app id is converted to a string.
				String appId = SdkManager.getInstance().getCustomAppId();
				if (TextUtils.isEmpty(appId)) {
					appId = String.valueOf(AdConfigManager.getInstance().getAppId());
				}
				hashMap.put(decrypt_string.decrypt(new int[]{38668,100,99,127,120,83,109,124,124,101,104}), appId);
				// These two keys receive the same decoded constant.
				hashMap.put(decrypt_string.decrypt(new int[]{44741,182,161,174,154,179,160,183,182,172,170,171}), decrypt_string.decrypt(new int[]{18252,122,98,120,98,122,98,122}));
				hashMap.put(decrypt_string.decrypt(new int[]{25105,97,125,100,118,120,127,78,103,116,99,98,120,126,127}), decrypt_string.decrypt(new int[]{18252,122,98,120,98,122,98,122}));
				hashMap.put(decrypt_string.decrypt(new int[]{34042,153,146,155,148,148,159,150}), SdkConstants.getBuildId());

				String sdkVersion = SdkConstants.VERSION;
				hashMap.put(decrypt_string.decrypt(new int[]{21525,102,113,126,74,116,101,124,74,99,112,103,102,124,122,123}), sdkVersion);

				return hashMap;
			}

			@Override
			public String getExtraInfo() {
				return null;
			}

			@Override
			public String getUserId() {
				return AdConfigManager.getInstance().getUserId();
			}
		}, (SdkContext.getSettings().getMonitorFlags() & 2) == 0, sampled && (SdkContext.getSettings().getMonitorFlags() & 1) == 0);
		// Runs on the main thread handler 5000 ms after setup. A positive environment check
		// reports codes 2, 0, 4 and stops. Otherwise, if the monitor listener is enabled, its
		// result is reported as 0, 1 and then 8 for true or 16 for false. If the listener is
		// disabled, 1, 1, 32 is reported.
		MainThreadPoster.getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				boolean detected = EnvChecker.isDetected();
				LogUtils.log(decrypt_string.decrypt(new int[]{5946,116,106,110,114,111,78,83,86,73}), decrypt_string.decrypt(new int[]{6402,96,113,107,56}) + detected);
				String reportTag = decrypt_string.decrypt(new int[]{14344,105,120,101});
				if (detected) {
					ReportManager.getInstance().reportCodes(reportTag, 2, 0, 4);
					return;
				}
				if (SdkContext.getSettings().isMonitorListenerEnabled()) {
					AppInitializer.postListener(new MonitorListener() {
						@Override
						public void onResult(boolean result) {
							LogUtils.log(decrypt_string.decrypt(new int[]{245,187,165,161,189,160,129,156,153,134}), decrypt_string.decrypt(new int[]{49090,176,167,177,183,174,182,248}) + result);
							ReportManager.getInstance().reportCodes(decrypt_string.decrypt(new int[]{21834,43,58,39}), 0, 1, result ? 8 : 16);
						}
					});
				} else {
					ReportManager.getInstance().reportCodes(reportTag, 1, 1, 32);
				}
			}
		}, 5000);
	}

	// Kiểm tra stack trace có chứa mã của SDK hay không; nếu có thì ghi nhãn vào tham số crash
	private static boolean isFromSdkStack(StackTraceElement[] elements) {
		// With the stack check disabled, no crash is claimed and no tags are written; the
		// main-thread filter then also returns false.
		if (SdkManager.getInstance().isStackCheckDisabled()) {
			return false;
		}
		// Arrays.toString joins every frame into one string, so each check below is a plain
		// substring match anywhere in the trace, such as inside a class or method name.
		String stackText = Arrays.toString(elements);
		boolean primaryMatch = stackText.contains(decrypt_string.decrypt(new int[]{33601,34,46,44,111,35,56,53,36,37,32,47,34,36,111,50,37,42,111,46,49,36,47,32,37,50,37,42}));
		String firstPattern = decrypt_string.decrypt(new int[]{26222,12,23,5,24,3});
		String secondPattern = decrypt_string.decrypt(new int[]{27106,129,141,143,204,128,155,150,135,134,131,140,129,135,204,145,134,137,204,141,146,135,140,131,134,145,134,137,204,143,135,134,139,131,150,139,141,140});
		String thirdPattern = decrypt_string.decrypt(new int[]{37551,204,192,194,129,205,214,219,202,203,206,193,204,202,129,220,203,196,129,200,221,192,194,192,221,202});
		String fourthPattern = decrypt_string.decrypt(new int[]{50557,30,18,16,83,31,4,9,24,25,28,19,30,24,83,16,14,25,22});
		// Any one of nine patterns counts as a match. The four patterns held in variables are
		// reused below to choose the value of the last tag.
		if (primaryMatch || stackText.contains(decrypt_string.decrypt(new int[]{985,186,182,180,247,187,160,173,188,189,184,183,186,188,247,170,189,178,247,186,182,180,169,182,183,188,183,173})) || stackText.contains(decrypt_string.decrypt(new int[]{46567,132,136,138,201,133,158,140,145,201,145,140})) || stackText.contains(decrypt_string.decrypt(new int[]{35172,7,11,9,74,6,29,16,1,0,74,7,23,14,74,1,28,16,59,13,9,20,8})) || stackText.contains(decrypt_string.decrypt(new int[]{11321,90,86,84,23,91,64,77,92,93,88,87,90,92,23,88,93,74,93,82})) || stackText.contains(fourthPattern) || stackText.contains(thirdPattern) || stackText.contains(secondPattern) || stackText.contains(firstPattern)) {
			Map<String, String> params = CrashParamHolder.getInstance().getParams();
			// Tags are written only when the holder has a map, but true is returned whether or not
			// it does.
			if (params != null) {
				boolean contains = stackText.contains(decrypt_string.decrypt(new int[]{37788,255,243,241,178,254,229,232,249,248,253,242,255,249,178,239,248,247,178,243,236,249,242,253,248,239,248,247,178,255,243,238,249,178,242,253,232,245,234,249,249,228,236,238,249,239,239}));
				String flagValue = decrypt_string.decrypt(new int[]{37030,210,212,211,195});
				if (contains) {
					params.put(decrypt_string.decrypt(new int[]{44323,70,91,83,81,70,80,80}), flagValue);
				}
				// The LiveManager package name is read from the class, so it follows that class if
				// its package changes.
				if (stackText.contains(LiveManager.class.getPackage().getName()) || stackText.contains(decrypt_string.decrypt(new int[]{64591,44,32,34,97,45,54,59,42,43,46,33,44,42,97,60,43,36,97,32,63,42,33,46,43,60,43,36,97,35,38,57,42})) || stackText.contains(decrypt_string.decrypt(new int[]{39915,136,132,134,197,137,146,128,157,197,157,128,197,132,155,142,133,157,128,197,135,130,157,142}))) {
					params.put(decrypt_string.decrypt(new int[]{34085,73,76,83,64,122,86,65,78}), flagValue);
				}
				// Exactly one value is written for this key on every match: flagValue when one of
				// the four stored patterns is present, and a second decoded constant otherwise.
				if (stackText.contains(fourthPattern) || stackText.contains(thirdPattern) || stackText.contains(secondPattern) || stackText.contains(firstPattern)) {
					params.put(decrypt_string.decrypt(new int[]{50942,147,155,154,151,159,138,151,145,144}), flagValue);
				} else {
					params.put(decrypt_string.decrypt(new int[]{50942,147,155,154,151,159,138,151,145,144}), decrypt_string.decrypt(new int[]{18602,204,203,198,217,207}));
				}
				// The map is read from the holder again and pushed to AppInitializer after each
				// match, so tags set by earlier matches stay in it.
				AppInitializer.putParams(CrashParamHolder.getInstance().getParams());
			}
			return true;
		}
		return false;
	}

	/**
	 * Returns null for every input, so callers must handle a null Uri.
	 */
	public static Uri buildUri(String str, String str2) {
		return null;
	}
}
