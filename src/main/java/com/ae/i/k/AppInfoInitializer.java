/*
 * Records the host app's id, package name and version names when an SDK is initialised, and
 * reports them together with the SDK type given at construction. onInit is the only writer of
 * these fields, and the getters return whatever it last stored, or null before a successful run.
 */
package com.ae.i.k;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.VADLog;

public abstract class AppInfoInitializer implements InitWatcher {
    protected String appId;
    private String packageName;
    /**
     * Passed unchanged to the init report so the receiver can tell which SDK was initialised.
     */
    private int sdkType;
    private String versionCode;
    private String versionName;

    public AppInfoInitializer(int sdkType) {
        this.sdkType = sdkType;
    }

    @Override // com.ae.i.k.InitWatcher
    public String getAppId() {
        return this.appId;
    }

    @Override // com.ae.i.k.InitWatcher
    public String getPackageName() {
        return this.packageName;
    }

    @Override // com.ae.i.k.InitWatcher
    public String getVersionCode() {
        return this.versionCode;
    }

    @Override // com.ae.i.k.InitWatcher
    public String getVersionName() {
        return this.versionName;
    }

    @Override // com.ae.i.k.InitWatcher
    public void onInit(Context context, String appId) {
        try {
            // A null or empty id returns at once, so nothing is stored and no report is sent;
            // values from an earlier call stay as they were.
            if (TextUtils.isEmpty(appId)) {
                return;
            }
            this.appId = appId;
            // When the id check fails, the id is kept but the package fields are not filled, and
            // the return inside the try block also skips the report below.
            if (!isAppIdNormal()) {
                return;
            }
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            this.packageName = packageInfo.packageName;
            this.versionName = packageInfo.versionName;
            // The integer version code is kept as decimal text, so 42 becomes "42".
            this.versionCode = String.valueOf(packageInfo.versionCode);
        } catch (Exception e) {
            // On any exception, such as a failed package lookup, the message is logged and
            // execution falls through to the report, possibly with null package or version fields.
            VADLog.w(decrypt_string.decrypt(new int[]{2911, 22, 49, 54, 43, 8, 62, 43, 60, 55, 58, 45}), decrypt_string.decrypt(new int[]{31769, 118, 119, 80, 119, 112, 109, 35, 57}) + e.getMessage());
        }
        ReportUtil.reportThirdSdkInit(this.sdkType, this.appId, this.packageName, this.versionName, this.versionCode);
    }
}
