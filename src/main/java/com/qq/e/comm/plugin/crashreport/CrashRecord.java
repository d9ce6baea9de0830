/*
 * Holds one crash for the report strategies: either a fresh crash captured from a thread and
 * throwable, or one reloaded from a stored file whose name begins with a millisecond timestamp.
 * CrashReportSaver fills payload and file for fresh records.
 */
package com.qq.e.comm.plugin.crashreport;

import android.os.Looper;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.crash.SdkEnvironment;
import com.qq.ads.comm.plugin.util.FileUtil;

import java.io.File;
import java.util.UUID;

class CrashRecord {
	
	final String fileName;
	final long timestamp;
	final String uuid;
	final boolean onMainThread;
	final Thread thread;
	final Throwable throwable;
	final StackTraceElement[] stackTrace;
	final long elapsedTime;
	File file;
	byte[] payload;
	
	/**
	 * 新的奔溃记录
	 */
	public CrashRecord(Thread thread, Throwable throwable) {
		this.uuid = UUID.randomUUID().toString();
		this.timestamp = System.currentTimeMillis();
		// The name starts with the timestamp so that the stored-file constructor can parse it
		// back.
		this.fileName = timestamp + decrypt_string.decrypt(new int[]{4998, 171}) + uuid;
		this.elapsedTime = timestamp - SdkEnvironment.getInitTime();
		this.thread = thread;
		this.throwable = throwable;
		this.stackTrace = throwable.getStackTrace();
		this.onMainThread = thread == Looper.getMainLooper().getThread();
	}
	
	/**
	 * 历史奔溃记录
	 */
	public CrashRecord(String fileName, File file) {
		this.fileName = fileName;
		// Splits at the first '-'; with no '-', pos is -1 and parseLong on substring(0, -1)
		// throws.
		int pos = fileName.indexOf('-');
		this.uuid = fileName.substring(pos + 1);
		this.thread = null;
		this.throwable = null;
		this.timestamp = Long.parseLong(fileName.substring(0, pos));
		this.elapsedTime = 0L;
		this.stackTrace = null;
		this.file = file;
		this.payload = FileUtil.readFileBytes(file);
		this.onMainThread = false;
	}

}
