package com.tencent.gatherer.apkinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The version reader answers with a name on every path, also where its lookups fail. */
@RunWith(RobolectricTestRunner.class)
public class ApkInfoHelperTest {
    @Test
    public void versionNameFallsBackToEmbeddedName() {
        Context context = RuntimeEnvironment.getApplication();
        String off = ApkInfoHelper.getAppVersionName(context,
                new VersionOptions.Builder().setUseCache(false).build());
        assertNotNull(off);
        // With the lookup on, the package named by the reflective lookup isn't installed here,
        // so the same embedded name comes back.
        assertEquals(off, ApkInfoHelper.getAppVersionName(context,
                new VersionOptions.Builder().setUseCache(true).setUseStorage(true).build()));
    }
}
