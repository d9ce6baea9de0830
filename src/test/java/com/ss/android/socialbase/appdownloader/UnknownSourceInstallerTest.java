package com.ss.android.socialbase.appdownloader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The APK install's unknown-sources check: on O and later it follows the package manager's grant. */
@RunWith(RobolectricTestRunner.class)
public class UnknownSourceInstallerTest {

    @Test
    public void unknownSourceInstallFollowsThePackageManagerGrant() {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().targetSdkVersion = 30;

        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        assertFalse(UnknownSourceInstaller.canInstallUnknownSource(app));

        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        assertTrue(UnknownSourceInstaller.canInstallUnknownSource(app));
    }
}
