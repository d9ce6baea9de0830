/*
 * Sends a record's saved payload to the SDK's report URL as one POST and deletes the stored file
 * when the server accepts it. handle checks preconditions (URL set, payload neither empty nor all
 * zeros, Wi-Fi or high-speed mobile network), stores the record in a field, and runs call through
 * a FutureTask: on the main-thread handler for main-thread crashes, inline otherwise. Failures
 * become events with id 9801001 carrying a code and an optional message.
 */
package com.qq.e.comm.plugin.crashreport;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.EventRecord;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.constants.CharsetConstants;
import com.qq.e.comm.plugin.d0.device.ConfigMode;
import com.qq.e.comm.plugin.crash.MainThreadExecutor;
import com.qq.e.comm.plugin.crash.SdkEnvironment;
import com.qq.ads.comm.plugin.util.NetworkUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

class CrashUploader implements ReportStrategy, Callable<Boolean> {

	/**
	 * Set by handle just before the FutureTask is built; call reads it, so call depends on handle
	 * running first.
	 */
	private CrashRecord record;

	private void reportFailure(int errorCode, String message) {
		EventRecord reportRecord = new EventRecord(9801001);
		reportRecord.setCode(errorCode);
		if (!TextUtils.isEmpty(message)) {
			ReportParams params = new ReportParams();
			params.put(decrypt_string.decrypt(new int[]{26053, 168, 182, 162}), message);
			reportRecord.setParams(params);
		}
		ReportManager.report(reportRecord);
	}

	/**
	 * payload为空或内容全部为0时不需要上传
	 */
	private boolean isPayloadEmpty(CrashRecord record) {
		// A null or empty payload counts as empty without reporting an event.
		byte[] payload = record.payload;
		if (payload == null || payload.length == 0) {
			return true;
		}
		int length = payload.length;
		int i = 0;
		// Counts leading zero bytes; for {0, 0, 0} the loop ends with i == 3 == length, so it
		// counts as empty, while {0, 5} stops at i == 1.
		while (i < length && payload[i] == 0) {
			i++;
		}
		if (i == length) {
			// Records loaded from files have a null thread, so -3 marks a stored record and -2 a
			// fresh one.
			int errorCode = record.thread == null ? -3 : -2;
			reportFailure(errorCode, null);
			return true;
		}
		return false;
	}

	@Override
	public boolean handle(CrashRecord record) {
		if (TextUtils.isEmpty(SdkEnvironment.getReportUrl())) {
			reportFailure(-1, null);
			return false;
		}
		if (isPayloadEmpty(record)) {
			return false;
		}
		ConfigMode networkType = NetworkUtil.getNetworkType();
		// Other network types skip the upload and return false without reporting anything.
		if (networkType != ConfigMode.WIFI && networkType != ConfigMode.HIGH_SPEED_MOBILE) {
			return false;
		}
		this.record = record;
		// -1000 stays the code only for unexpected throwables caught by the last handler.
		int errorCode = -1000;
		String message = null;
		FutureTask<Boolean> future = new FutureTask<Boolean>(this);
		// A main-thread crash posts the task at the front of the main handler's queue; otherwise
		// it runs synchronously here and future.get returns at once.
		if (record.onMainThread) {
			Handler handler = MainThreadExecutor.getHandler();
			handler.postAtFrontOfQueue(future);
		} else {
			future.run();
		}
		try {
			Boolean success = future.get();
			// call has already reported HTTP and server errors itself, so a false result returns
			// without a second report.
			if (success == null || !success) {
				return false;
			}
			if (record.file != null) {
				// Removes the stored copy only once the server has accepted the payload.
				record.file.delete();
			}
			return true;
		} catch (InterruptedException e) {
			errorCode = -998;
			message = Log.getStackTraceString(e);
		} catch (ExecutionException e) {
			Throwable cause = e.getCause();
			// A socket timeout gets code -4 with just its message; other task failures get -999
			// with the full stack trace.
			if (cause instanceof SocketTimeoutException) {
				errorCode = -4;
				message = cause.getMessage();

			} else {
				errorCode = -999;
				message = Log.getStackTraceString(cause);
			}
		} catch (Throwable e) {
			message = Log.getStackTraceString(e);
		}
		reportFailure(errorCode, message);
		return false;
	}

	@Override
	public Boolean call() throws Exception {
		HttpURLConnection conn = null;
		BufferedWriter writer = null;
		BufferedReader reader = null;
		try {
			URL url = new URL(SdkEnvironment.getReportUrl());
			conn = (HttpURLConnection) url.openConnection();
			// Main-thread crashes get 2000 ms connect and read timeouts instead of 4000 ms,
			// shortening the time the wait can take.
			int conTimeout = record.onMainThread ? 2000 : 4000;
			conn.setConnectTimeout(conTimeout);
			int readTimeout = record.onMainThread ? 2000 : 4000;
			conn.setReadTimeout(readTimeout);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			String key = decrypt_string.decrypt(new int[]{20451, 160, 140, 141, 151, 134, 141, 151, 206, 183, 154, 147, 134});
			String value = decrypt_string.decrypt(new int[]{55096, 89, 72, 72, 84, 81, 91, 89, 76, 81, 87, 86, 23, 64, 21, 79, 79, 79, 21, 94, 87, 74, 85, 21, 77, 74, 84, 93, 86, 91, 87, 92, 93, 92});
			conn.setRequestProperty(key, value);
			writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), CharsetConstants.charset));
			// The body is a fixed prefix followed directly by the Base64 text of the payload, with
			// no other fields.
			key = decrypt_string.decrypt(new int[]{41111, 250, 228, 240, 170});
			writer.write(key);
			// URL_SAFE | NO_WRAP | NO_PADDING
			value = Base64.encodeToString(record.payload, 11);
			writer.write(value);
			writer.flush();
			int responseCode = conn.getResponseCode();
			// Any status other than 200 is reported with the HTTP status as the error code.
			if (responseCode != HttpURLConnection.HTTP_OK) {
				reportFailure(responseCode, null);
				return Boolean.FALSE;
			}
			InputStream is = conn.getInputStream();
			InputStreamReader in = new InputStreamReader(is);
			reader = new BufferedReader(in);
			StringBuilder sb = new StringBuilder();
			String line;
			// Lines are joined without separators before parsing, which does not change the JSON
			// structure.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			String result = sb.toString();
			JSONObject resultJson = new JSONObject(result);
			key = decrypt_string.decrypt(new int[]{39161, 154, 150, 157, 156});
			// optInt returns 0 when the field is missing or not numeric, so such a response counts
			// as success.
			int errorCode = resultJson.optInt(key);
			String errorMessage = null;
			if (errorCode != 0) {
				key = decrypt_string.decrypt(new int[]{11678, 243, 237, 249});
				errorMessage = resultJson.optString(key);
				reportFailure(errorCode, errorMessage);
			}
			return errorCode == 0 ? true : false;
		} finally {
			// Each resource is closed separately and close errors are ignored, so one failing
			// close does not skip the others.
			if (writer != null) {
				try {
					writer.close();
				} catch (Throwable e) {
				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (Throwable e) {
				}
			}
			if (conn != null) {
				try {
					conn.disconnect();
				} catch (Throwable e) {
				}
			}
		}
	}

}
