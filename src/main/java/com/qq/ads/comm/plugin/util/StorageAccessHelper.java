/*
 * Evaluates and reports external storage conditions from the device API level, the app's target
 * SDK and its manifest. The reporting methods send 1 or -1 through ReportManager, and
 * canUseStorage applies the same API-30 rule as a gate. The manifest lookup in
 * hasManageStoragePermission is computed once per process and cached in a volatile field shared by
 * all callers.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.core.PluginManager;

public class StorageAccessHelper {
    
    /**
     * null means not yet computed. Once set it never changes, even when a later call passes a
     * different Context.
     */
    private static volatile Boolean cachedHasPermission = null;
    
    public static void reportStorageAccess(Context context) {
        if (context == null) return;
        ApplicationInfo ai = context.getApplicationInfo();
        int targetSdk = ai.targetSdkVersion;
        // Only Android 11+ devices (API 30) running an app that targets 30+ send a report;
        // elsewhere nothing is sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && targetSdk >= Build.VERSION_CODES.R) {
            boolean has = hasManageStoragePermission(context);
            ReportManager.report(1130005, null, Integer.valueOf(has ? 1 : -1));
        }
    }
    
    private static boolean isLegacyStorageAllowed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return false; // android11以上不允许
        }
        Context context = PluginManager.getInstance().getContext();
        // A runtime grant check, unlike hasManageStoragePermission, which only looks at the
        // manifest.
        boolean hasPermission = PackageManager.PERMISSION_GRANTED == context.checkCallingOrSelfPermission(decrypt_string.decrypt(new int[]{24118,87,88,82,68,89,95,82,24,70,83,68,91,95,69,69,95,89,88,24,97,100,127,98,115,105,115,110,98,115,100,120,119,122,105,101,98,121,100,119,113,115}));
        if (!hasPermission) {
            return false; // 没有权限
        }
        ApplicationInfo ai = context.getApplicationInfo();
        int targetSdk = ai.targetSdkVersion;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || targetSdk < Build.VERSION_CODES.Q) {
            return true; // 目标版本低于android10才被允许
        }
        if (targetSdk != Build.VERSION_CODES.Q) {
        	return false; // 目标版本大于android10不允许
        }
        // Reached only on an API 29 device with target 29, where the result comes from the app's
        // legacy storage flag.
        return Environment.isExternalStorageLegacy(); // legacy storage被显示允许
    }
    
    public static void reportLegacyStorageStatus() {
    	String k = decrypt_string.decrypt(new int[]{28579,198,208,215,204,211});
    	// 0 means nothing stored yet; afterwards it holds the last r, either 1 or -1.
    	int s = PrefsHelper.getInt(k, 0);
    	int r = isLegacyStorageAllowed() ? 1 : -1;
    	if( s != r ) {
    		PrefsHelper.putInt(k,r);
    	}
    	// h flags a change since the last stored value: a first run or the same value gives 1, and
    	// a flip gives -1. Example: s = -1 and r = 1 stores 1 and reports r = 1, h = -1.
    	int h = (s==0||s==r) ? 1 : -1;
    	ReportManager.report(9200002, null, Integer.valueOf(r), Integer.valueOf(h), null);
    }
    
    public static boolean canUseStorage(Context context) {
        // A null context counts as allowed, the opposite of hasManageStoragePermission, which
        // returns false for null.
        if (context == null) return true;
        ApplicationInfo ai = context.getApplicationInfo();
        int targetSdk = ai.targetSdkVersion;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && targetSdk >= Build.VERSION_CODES.R) {
            if (!hasManageStoragePermission(context)) {
                return false;
            }
        }
        return true;
    }
    
    public static boolean hasManageStoragePermission(Context context) {
        if (context == null) return false;
        // Double-checked init on a volatile field. The result is published once complete, so an
        // unknown package leaves false cached.
        if( cachedHasPermission == null ) {
            // Locks on AdDataUtil.class, so it contends with any other code synchronizing on that
            // class object.
            synchronized (AdDataUtil.class) {
                if( cachedHasPermission == null ) {
	            	boolean found = false;
	                String packageName = context.getPackageName();
	                try {
	                    PackageManager pm = context.getPackageManager();
	                    // GET_PERMISSIONS fills requestedPermissions, the manifest list, so this
	                    // tests whether the permission is declared, not whether it was granted.
	                    PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
	                    String[] permissions = pi.requestedPermissions;
	                    if (permissions != null) {
	                        for (String permission : permissions) {
	                            if (decrypt_string.decrypt(new int[]{42123,234,229,239,249,228,226,239,165,251,238,249,230,226,248,248,226,228,229,165,218,222,206,217,210,212,202,199,199,212,219,202,200,192,202,204,206,216}).equals(permission)) {
	                                found = true;
	                                break;
	                            }
	                        }
	                    }
	                } catch (PackageManager.NameNotFoundException e) {}
	                cachedHasPermission = found;
                }
            }
        }
        return cachedHasPermission;
    }
}
