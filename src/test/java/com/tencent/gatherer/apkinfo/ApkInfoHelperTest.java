package com.tencent.gatherer.apkinfo;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.common.decrypt_string;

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
        // The embedded name, read through its own hidden array.
        assertEquals(decrypt_string.decrypt(new int[]{39967, 106, 113, 116, 113, 112, 104}), off);
        // With the lookup on, the package named by the reflective lookup isn't installed here,
        // so the same embedded name comes back.
        assertEquals(off, ApkInfoHelper.getAppVersionName(context,
                new VersionOptions.Builder().setUseCache(true).setUseStorage(true).build()));
    }

    @Test
    public void aStaticMethodTakingAnObjectIsCalledWithAString() throws Exception {
        assertEquals("text", ReflectInvoker.invokeStatic("java.lang.String", "valueOf", new Object[]{"text"}));
    }
}
