package com.vivo.adloadsdk;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.vivo.adloadsdk.manager.base.PluginInstaller;
import com.vivo.adloadsdk.manager.check.DownloadCallback;
import com.vivo.adloadsdk.manager.check.UpdateCheckCallback;
import com.vivo.adloadsdk.manager.entity.AdRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** The plugin host takes an installed plugin as ready, with the safety check on, only when its digest matches. */
@RunWith(RobolectricTestRunner.class)
public class LightAppTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** An installer whose check offers the record and whose download completes at once. */
    private static PluginInstaller offering(final AdRecord record) {
        return new PluginInstaller() {
            @Override
            public void checkUpdate(int netSelect, UpdateCheckCallback callback) {
                callback.onSuccess(record);
            }

            @Override
            public void onInstalled(AdRecord installed) {
            }

            @Override
            public File download(Context context, AdRecord offered, DownloadCallback callback) {
                callback.onComplete(offered);
                return new File(offered.savePath);
            }
        };
    }

    @Test
    public void withTheSafetyCheckOnOnlyAPluginWithItsDigestIsReady() throws Exception {
        File archive = folder.newFile("plugin.apk");
        Files.write(archive.toPath(), new byte[]{1, 2, 3});
        LightApp lightApp = LightApp.getInstance();
        lightApp.setOpenSafetyCheck(true);

        AdRecord unsigned = new AdRecord(41, 1, null, null, null, archive.getAbsolutePath(), 0);
        lightApp.checkRemoteUpdate(offering(unsigned));
        assertNull(lightApp.getReadyPlugin());

        AdRecord signed = new AdRecord(41, 2, null, "5289df737df57326fcdd22597afb1fac", null, archive.getAbsolutePath(), 0);
        lightApp.checkRemoteUpdate(offering(signed));
        assertSame(signed, lightApp.getReadyPlugin());
    }
}
