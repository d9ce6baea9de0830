/*
 * Turns a fresh CrashRecord into a JSON report assembled from SDK, product, device, network and
 * crash sub-objects, encodes it with PayloadCodec, and writes the bytes to the crash directory
 * under the record's file name. handle stores the encoded bytes in record.payload and the target
 * in record.file, so later strategies such as CrashUploader can send the bytes and delete the
 * file. Failures are reported as events with id 9801002 rather than thrown: code 1 for an empty
 * report, 2 for an empty encoding, 0 for an exception.
 */
package com.qq.e.comm.plugin.crashreport;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.EventRecord;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.constants.CharsetConstants;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.d0.device.AppInfo;
import com.qq.e.comm.plugin.crash.PayloadCodec;
import com.qq.e.comm.plugin.crash.SdkEnvironment;
import com.qq.ads.comm.plugin.util.ForegroundTracker;
import com.qq.ads.comm.plugin.util.TextUtil;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.FileUtil;
import com.qq.ads.comm.plugin.util.NetworkUtil;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CrashReportSaver implements ReportStrategy {
	
	/**
	 * Produces one JSON object per frame, in stack order; a null array yields an empty JSONArray
	 * rather than failing.
	 */
	private JSONArray stackTraceToJson(StackTraceElement[] stackTrace) throws JSONException {
		JSONArray stackTraceArray = new JSONArray();
		if (stackTrace == null) {
			return stackTraceArray;
		}
		for (StackTraceElement st : stackTrace) {
			JSONObject stJson = new JSONObject();
			String file;
			// Native frames have no source file, so a fixed placeholder is stored; non-native
			// frames without a file name get a different placeholder.
			if (st.isNativeMethod()) {
				file = decrypt_string.decrypt(new int[]{21531, 85, 122, 111, 114, 109, 126, 59, 86, 126, 111, 115, 116, 127});
			} else {
				file = st.getFileName();
				if (file == null) {
					file = decrypt_string.decrypt(new int[]{32203, 158, 165, 160, 165, 164, 188, 165, 235, 152, 164, 190, 185, 168, 174});
				}
			}
			stJson.put(decrypt_string.decrypt(new int[]{33511, 136, 133, 141, 130, 132, 147, 184, 137, 134, 138, 130}), file);
			// Class and method are joined with a short separator into one string per frame.
			String method = st.getClassName() + decrypt_string.decrypt(new int[]{38494, 112}) + st.getMethodName();
			stJson.put(decrypt_string.decrypt(new int[]{17131, 152, 146, 134, 137, 132, 135, 180, 133, 138, 134, 142}), method);
			int lineNumber = st.getLineNumber();
			// getLineNumber is negative when the line is unknown (for example -2 for native
			// methods), so the key is left out instead of storing a negative value.
			if (lineNumber >= 0) {
				stJson.put(decrypt_string.decrypt(new int[]{28484, 55, 61, 41, 38, 43, 40, 27, 37, 32, 32, 54, 27, 43, 34, 34, 55, 33, 48}), lineNumber);
			}
			stackTraceArray.put(stJson);
		}
		return stackTraceArray;
	}
	
	private JSONObject buildSdkJson() throws JSONException {
		JSONObject sdkPart = new JSONObject();
		String sdkVersion = SdkEnvironment.getSdkVersion();
		sdkPart.put(decrypt_string.decrypt(new int[]{22313, 72, 89, 89, 96, 77}), sdkVersion);
		// Joins the plugin version and the build number into one string; the build number is also
		// stored on its own below.
		String subVersion = SdkEnvironment.getPluginVersion() + decrypt_string.decrypt(new int[]{15189, 123}) + SdkEnvironment.getBuildNumber();
		sdkPart.put(decrypt_string.decrypt(new int[]{53666, 212, 199, 208}), subVersion);
		int buildNumber = SdkEnvironment.getBuildNumber();
		sdkPart.put(decrypt_string.decrypt(new int[]{2106, 74, 76}), buildNumber);
		// The debug flag is written only in debug mode; otherwise the key is absent rather than 0.
		if (SdkEnvironment.isDebugMode()) {
			sdkPart.put(decrypt_string.decrypt(new int[]{37845, 187, 165}), 1);
		}
		return sdkPart;
	}
	
	private JSONObject buildProductJson(AppInfo appInfo) throws JSONException {
		JSONObject productJson = new JSONObject();
		String appName = appInfo.getAppName();
		productJson.put(decrypt_string.decrypt(new int[]{52697, 169, 178, 190}), appName);
		String appId = appInfo.getAppId();
		productJson.put(decrypt_string.decrypt(new int[]{38603, 189, 174, 185}), appId);
		return productJson;
	}
	
	/**
	 * Reads record.thread and record.throwable directly, so it needs a record from the fresh-crash
	 * constructor; a record loaded from a file has both null and makes this throw, which handle
	 * reports as code 0.
	 */
	private JSONObject buildCrashJson(AppInfo appInfo, CrashRecord record) throws JSONException {
		JSONObject crashJson = new JSONObject();
		String uuid = record.uuid;
		crashJson.put(decrypt_string.decrypt(new int[]{28836, 199, 214, 197, 215, 204, 237, 224}), uuid);
		String appVersion = appInfo.getAppVersion();
		crashJson.put(decrypt_string.decrypt(new int[]{38118, 150, 148, 137, 133, 131, 149, 149}), appVersion);
		String threadName = record.thread.getName();
		crashJson.put(decrypt_string.decrypt(new int[]{55983, 219, 199, 221, 202, 206, 203}), threadName);
		long threadId = record.thread.getId();
		crashJson.put(decrypt_string.decrypt(new int[]{3956, 29, 26, 16, 17, 12}), threadId);
		long timestamp = record.timestamp ;
		crashJson.put(decrypt_string.decrypt(new int[]{21942, 194, 223, 219, 211}), timestamp);
		String type = decrypt_string.decrypt(new int[]{17080, 242, 217, 206, 217});
		crashJson.put(decrypt_string.decrypt(new int[]{1280, 116, 121, 112, 101}), type);
		Throwable t = record.throwable;
		String exception = t.getClass().getName();
		// When the throwable has a cause and its class name starts with none of three fixed
		// prefixes, the report uses the cause's class name and message instead; only one level is
		// unwrapped.
		if (t.getCause() != null) {
			if (!(exception.startsWith(decrypt_string.decrypt(new int[]{31302, 44, 39, 48, 39}))
					|| exception.startsWith(decrypt_string.decrypt(new int[]{11084, 45, 34, 40, 62, 35, 37, 40}))
					|| exception.startsWith(decrypt_string.decrypt(new int[]{617, 2, 6, 29, 5, 0, 7})))) {
				t = t.getCause();
				exception = t.getClass().getName();
			}
		}
		crashJson.put(decrypt_string.decrypt(new int[]{11880, 6, 9, 5, 13}), exception);
		String message = t.getMessage();
		crashJson.put(decrypt_string.decrypt(new int[]{12331, 89, 78, 74, 88, 68, 69}), message);
		// The stack trace still comes from the outer throwable captured in the record, even when
		// the name and message above come from its cause.
		JSONArray stackTraceArray = stackTraceToJson(record.stackTrace);
		crashJson.put(decrypt_string.decrypt(new int[]{40721, 98, 101, 112, 114, 122, 101, 99, 112, 114, 116}), stackTraceArray);
		return crashJson;
	}
	
	private JSONObject buildDeviceJson(Context context) throws JSONException {
		JSONObject deviceJson = new JSONObject();
		deviceJson.put(decrypt_string.decrypt(new int[]{64420, 203, 215}), 2);
		int api = Build.VERSION.SDK_INT;
		deviceJson.put(decrypt_string.decrypt(new int[]{37831, 168, 180, 145, 162, 181}), api);
		int targetApi = context.getApplicationInfo().targetSdkVersion;
		deviceJson.put(decrypt_string.decrypt(new int[]{15761, 229, 246, 229, 199, 244, 227}), targetApi);
		// getAndroidId never throws, so a failed lookup does not abort the report.
		String androidId = getAndroidId(context);
		deviceJson.put(decrypt_string.decrypt(new int[]{61069, 227, 236, 224, 232}), androidId);
		String brand = Build.BRAND;
		deviceJson.put(decrypt_string.decrypt(new int[]{10317, 47, 63, 44, 35, 41}), brand);
		String model = Build.MODEL;
		deviceJson.put(decrypt_string.decrypt(new int[]{15837, 176, 178, 185, 184, 177}), model);
		String screenInfo = DeviceUtil.getScreenInfo();
		deviceJson.put(decrypt_string.decrypt(new int[]{49415, 102, 117, 100, 111}), screenInfo);
		return deviceJson;
	}
	
	private JSONObject buildNetworkJson(CrashRecord record) throws JSONException {
		JSONObject network = new JSONObject();
		// The foreground flag is added only when ForegroundTracker reports foreground; otherwise
		// the key is left out.
		if (ForegroundTracker.getInstance().isForeground()) {
			network.put(decrypt_string.decrypt(new int[]{40987, 125, 116, 105, 126, 124, 105, 116, 110, 117, 127}), 1);
		}
		long initAt = SdkEnvironment.getInitTime();
		network.put(decrypt_string.decrypt(new int[]{19465, 96, 125}), initAt);
		String type = NetworkUtil.getNetworkType().getName();
		network.put(decrypt_string.decrypt(new int[]{62971, 149, 158, 143}), type);
		// elapsedTime is crash time minus SDK init time, both in milliseconds, so a crash 3000 ms
		// after init records 3000.
		long elapsedTime = record.elapsedTime;
		network.put(decrypt_string.decrypt(new int[]{60938, 102, 99, 108, 111}), elapsedTime);
		return network;
	}
	
	/**
	 * Declared to throw Throwable so any failure in a builder, including a null context or loader,
	 * reaches the catch in handle.
	 */
	private JSONObject buildReportJson(CrashRecord record) throws Throwable {
		Context context = SdkEnvironment.getContext();
		AppInfo appInfo = PluginManager.getInstance().getLoader();
		JSONObject reportJson = new JSONObject();
		JSONObject sdkJson = buildSdkJson();
		reportJson.put(decrypt_string.decrypt(new int[]{54341, 54, 33, 46}), sdkJson);
		JSONObject productJson = buildProductJson(appInfo);
		reportJson.put(decrypt_string.decrypt(new int[]{54495, 190, 175, 175}), productJson);
		JSONObject deviceJson = buildDeviceJson(context);
		reportJson.put(decrypt_string.decrypt(new int[]{36246, 242, 243, 224, 255, 245, 243}), deviceJson);
		JSONObject networkJson = buildNetworkJson(record);
		reportJson.put(decrypt_string.decrypt(new int[]{18395, 168, 175, 186, 175, 190}), networkJson);
		JSONObject crashJson = buildCrashJson(appInfo, record);
		reportJson.put(decrypt_string.decrypt(new int[]{39433, 106, 123, 104, 122, 97}), crashJson);
		return reportJson;
	}
	
	private String getAndroidId(Context context) {
		// The settings key is stored doubly encoded: decrypted here and then passed through
		// TextUtil.decode before the lookup.
		String secretValue = decrypt_string.decrypt(new int[]{31398, 255, 203, 222, 151, 252, 254, 244, 208, 196, 149, 244, 201, 254, 148, 147, 206, 196, 241, 243, 155});
		try {
			return Settings.Secure.getString(context.getContentResolver(), TextUtil.decode(secretValue));
		} catch (Throwable e) {
			return decrypt_string.decrypt(new int[]{50892});
		}
	}
	
	/**
	 * Sends event 9801002 with the given code; the exception message is attached only when an
	 * exception is passed.
	 */
	private void reportError(int errorCode, Throwable e) {
		EventRecord reportRecord = new EventRecord(9801002);
		if (e != null) {
			ReportParams params = new ReportParams();
			params.put(decrypt_string.decrypt(new int[]{24732, 243, 232}), e.getMessage());
			reportRecord.setParams(params);
		}
		reportRecord.setCode(errorCode);
		ReportManager.report(reportRecord);
	}
	@Override
	public boolean handle(CrashRecord record) {
		try {
			JSONObject reportJson = buildReportJson(record);
			// An empty JSON object means nothing to save: code 1 is reported and true is returned
			// without writing a file.
			if (reportJson.length() == 0) {
				reportError(1, null);
				return true;
			}
			// The JSON text is converted with the shared charset before encoding; a null or
			// zero-length encoding is reported as code 2.
			byte[] payload = PayloadCodec.encode(reportJson.toString().getBytes(CharsetConstants.charset));
			if (payload == null || payload.length == 0) {
				reportError(2, null);
				return true;
			}
			// payload and file are filled in on the record so later strategies can upload the
			// bytes and delete the stored copy.
			record.payload = payload;
			record.file = new File(SdkEnvironment.getCrashDir(), record.fileName);
			FileUtil.writeBytesSafe(record.file, payload);
			return false;
		} catch (Throwable e) {
			// Any exception, including one from a record with null thread or throwable, is
			// reported as code 0 with its message, and false is returned like the success path.
			reportError(0, e);
		}
		return false;
	}

}
