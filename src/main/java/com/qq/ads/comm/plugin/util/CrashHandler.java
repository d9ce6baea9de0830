/*
 * Records uncaught crashes to a file under the app cache directory and reports them on a later
 * start. scheduleHandlerInstall is gated by a stored flag. It stamps the start time, then after a
 * delay installs a default uncaught-exception handler that chains to the previous one. Installing
 * also sends and deletes any file left by the last run. The handler writes the stack trace only
 * when it contains a given marker, and bumps a preference counter when the crash comes within
 * three seconds of the stamp; reportThrowable is a separate path that reports a caught throwable
 * at once.
 */
package com.qq.ads.comm.plugin.util;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.network.useragent.UserAgentProvider;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class CrashHandler {
	
	/**
	 * Milliseconds stamped when installation is scheduled, and 0 until then; saveCrashLog measures
	 * the crash age against it.
	 */
	private static long lastCrashTime  = 0;
	
    /**
     * Returns the crash file, not the folder. It creates the subfolder under the cache directory
     * if needed and returns null when that fails, so every caller must check for null.
     */
    private static File getCrashDir() {
        File dir = new File(PluginManager.getInstance().getContext().getCacheDir(), decrypt_string.decrypt(new int[]{32,71,68,84,127,67,82,65,83,72}));
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return null;
            }
        }
        return new File(dir, decrypt_string.decrypt(new int[]{64452,167,182,165,183,172}));
        
    }
	
	/**
	 * Reports a caught throwable immediately under event 9730000, with its message and full stack
	 * trace as two params, then logs it; nothing is written to the crash file.
	 */
	public static void reportThrowable(Throwable e) {
		ReportParams reportParams = new ReportParams();
		reportParams.put(decrypt_string.decrypt(new int[]{19397,161,164,177,164}), e.getMessage());
		String stack = Log.getStackTraceString(e);
		reportParams.put(decrypt_string.decrypt(new int[]{10138,247,233,253}), stack);
		ReportManager.reportWithParams(9730000, new ReportTarget(), Integer.valueOf(0), reportParams);
        Logger.log(decrypt_string.decrypt(new int[]{16532,230,241,228,251,230,224,215,245,225,243,252,224,209,236,247,241,228,224,253,251,250}), e);
	}
	
	public static void scheduleHandlerInstall() {
        // The stored int defaults to 0, so without an explicit nonzero value the handler is never
        // installed and lastCrashTime stays 0.
        if (PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{36673,51,36,34,36}), 0) == 0) {
            return;
        }
        
        lastCrashTime = System.currentTimeMillis();
        // Install runs about 2 s after this stamp: a 1000 ms scheduling delay plus a 1000 ms sleep
        // inside the task. So only a crash within roughly the first second after install falls
        // inside the 3000 ms window in saveCrashLog.
        ThreadUtil.scheduler.schedule(new Runnable() {
			
				@Override
				public void run() {
					SystemClock.sleep(1000L);
					installUncaughtHandler();
				}
			}, 1000L, TimeUnit.MILLISECONDS);
	}
	
	
    private static void saveCrashLog(Throwable e) {
        final File crashFile = getCrashDir();
        if (crashFile == null) {
            return;
        }
        String message = Log.getStackTraceString(e);
        // Only traces containing the marker string are saved, and each save overwrites the earlier
        // file. The counter step below runs whether or not this write happened.
        if(!TextUtils.isEmpty(message) && message.contains(decrypt_string.decrypt(new int[]{1266,145,157,159,220,131,131,220,151}))) {
            FileUtil.writeStringSafe(crashFile, message);
        }
        // Example: stamp at t and crash at t+2500 gives 2500, which is not above 3000, so the
        // counter is incremented; a crash at t+4000 returns here.
        if( System.currentTimeMillis() - lastCrashTime > 3000L ) {
        	return;
        }
        // 启动后很快崩溃
        incrementCrashCounter();
    }	
    
    
    private static void installUncaughtHandler() {
        // Captured before replacing it so the new handler can pass the crash on. If there was no
        // previous handler, the process is killed and exits with code 1 so it does not keep
        // running after the crash.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // Saved before delegating, so the file exists even if the chained handler
                // terminates the process.
                saveCrashLog(e);
                if (previousHandler != null) {
                	previousHandler.uncaughtException(t, e);
                } else {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
            }
        });
        // Runs only after the new handler is set, and picks up a file written during a previous
        // run.
        reportPreviousCrash();
    }
    
    
    private static void reportPreviousCrash() {
        File crashFile = getCrashDir();
        if (crashFile == null) {
            return;
        }
        if (crashFile.exists()) {
            String message = FileUtil.readFileAsString(crashFile);
            // Deleted before the empty check, so an empty file is simply discarded and each crash
            // file is reported at most once.
            crashFile.delete();
            if (TextUtils.isEmpty(message)) {
                return;
            }
            Logger.log(decrypt_string.decrypt(new int[]{42548,70,81,68,91,70,64,20,87,70,85,71,92,20})+message);
            ReportParams reportParams = new ReportParams();
            reportParams.put(decrypt_string.decrypt(new int[]{41310,51,45,57}), message);
    		String ua = UserAgentProvider.getInstance().getUserAgent(PluginManager.getInstance().getContext());
    		reportParams.put(decrypt_string.decrypt(new int[]{46368,65,90,68}),ua);
            // Sent under event 9120017 with the saved trace and the current user agent.
            ReportManager.reportWithParams(9120017, new ReportTarget(), Integer.valueOf(0), reportParams);

        }
    }
    
    
    private static void incrementCrashCounter() {
        Logger.log(decrypt_string.decrypt(new int[]{48795,232,250,237,254,187,232,239,250,233,239,187,248,233,250,232,243}));
        SharedPreferences settings = PluginManager.getInstance().getContext().getSharedPreferences(decrypt_string.decrypt(new int[]{5320,187,188,169,186,188,151,171,186,169,187,160}), 0);
        String countKey = decrypt_string.decrypt(new int[]{53917,254,239,252,238,245,194,254,242,232,243,233});
        int count = settings.getInt(countKey, 0);
        // commit() writes synchronously, unlike apply(). This matters because the call runs inside
        // the uncaught handler just before the process may end; mode 0 is a private preferences
        // file.
        settings.edit().putInt(countKey, ++count).commit();
    }
}
