/*
 * Captures one installed package's identity, version, install and update times, display name and a
 * coarse category from the PackageInfo and PackageManager passed in. All fields are filled once in
 * the constructor and never change afterwards.
 */
package com.syraria;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.common.decrypt_string;

/**
 * 应用信息：包名、版本号、应用类型、应用名、安装/更新时间
 */
public class AppInfo {
	public final String packageName;
	public final String versionName;
	public final long firstInstallTime;
	public final long lastUpdateTime;
	public final int appType;
	public final String appName;

	/**
	 * Both arguments are typed as Object and cast here, so passing anything other than a
	 * PackageManager and a PackageInfo throws ClassCastException before any field is set.
	 */
	public AppInfo(Object packageManager, Object packageInfo) {
		PackageInfo pi = (PackageInfo) packageInfo;
		PackageManager pm = (PackageManager) packageManager;
		this.packageName = pi.packageName;
		this.versionName = pi.versionName;
		this.firstInstallTime = pi.firstInstallTime;
		this.lastUpdateTime = pi.lastUpdateTime;
		this.appType = getAppType(pi);
		String _appName;
		// getApplicationLabel can throw, for example when applicationInfo is null, so the name
		// falls back to a fixed decoded placeholder and construction still succeeds.
		try {
			_appName = String.valueOf(pm.getApplicationLabel(pi.applicationInfo));
		} catch (Throwable e) {
			_appName = decrypt_string.decrypt(new int[]{20903});
		}
		this.appName = _appName;
	}

	/**
	 * Returns -1 when there is no ApplicationInfo, 0 for system apps (FLAG_SYSTEM = 1) or updated
	 * system apps (FLAG_UPDATED_SYSTEM_APP = 128), and 1 otherwise; flags 0x81 gives 0 and flags 0
	 * gives 1.
	 */
	public final int getAppType(PackageInfo applicationInfo) {
		ApplicationInfo appInfo = applicationInfo.applicationInfo;
		if (appInfo == null) {
			return -1;
		} else if ((appInfo.flags & 1) != 0) {
			return 0;
		} else {
			if ((appInfo.flags & 128) != 0) {
				return 0;
			}
			return 1;
		}
	}
}
