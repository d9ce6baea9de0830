package com.bytedance.sdk.openadsdk.bridge;

import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MediaUtilsTest {
    /** An app whose manifest requests no permission has none requested, rather than failing the check. */
    @Test
    public void anAppRequestingNoPermissionHasNoneRequested() {
        final Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.nopermissions";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        Context context = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.example.nopermissions";
            }
        };
        assertFalse(MediaUtils.isPermissionRequested(context, "android.permission.CAMERA"));
    }
}
