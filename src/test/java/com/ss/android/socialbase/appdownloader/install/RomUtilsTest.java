package com.ss.android.socialbase.appdownloader.install;

import static org.junit.Assert.assertTrue;

import com.ss.android.socialbase.downloader.constants.Constants;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/** The preset vendor ROM is the one the downloader's tag names (no ROM property is readable here). */
@RunWith(RobolectricTestRunner.class)
public class RomUtilsTest {

    @Test
    public void romDetectionBeforeTheDownloaderStartsKnowsTheTag() throws Exception {
        DownloadComponentRegistry.initDownloadDefaults();
        String tag = Constants.TAG;
        ShadowBuild.setManufacturer(tag);
        // a process where the ROM is asked about before the downloader has filled in its tag;
        // detection runs once per process: start it over for this device, and after it for the next
        Constants.TAG = null;
        Constants.TAG_UPPER = null;
        Field romType = RomUtils.class.getDeclaredField("romType");
        romType.setAccessible(true);
        romType.set(null, null);
        RomUtils.romVersionSource = null;
        try {
            assertTrue(RomUtils.isPresetVendorRom());
        } finally {
            Constants.setTag(tag);
            romType.set(null, null);
            RomUtils.romVersionSource = null;
        }
    }
}
