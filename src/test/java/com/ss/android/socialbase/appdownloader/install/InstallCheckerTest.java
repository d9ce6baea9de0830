package com.ss.android.socialbase.appdownloader.install;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.AppDownloadController;
import com.ss.android.socialbase.appdownloader.depend.InstallPreHandler;
import com.ss.android.socialbase.appdownloader.depend.PreInstallCallback;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A finished APK download goes on to the install step, unless its extra sets the flag against it (the mime type and the flag's key are hidden strings). */
@RunWith(RobolectricTestRunner.class)
public class InstallCheckerTest {

    @Test
    public void aDownloadWhoseExtraSetsTheFlagIsNotInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadComponentRegistry.setAppContext(app);
        List<String> installs = new CopyOnWriteArrayList<>();
        AppDownloadController.getInstance().setDownloadRequestHandler(new InstallPreHandler() {
            @Override
            public void handle(DownloadInfo info, PreInstallCallback callback) {
                installs.add("install");
            }
        });
        try {
            String apk = decrypt_string.decrypt(new int[]{0x4e92, 0xf3, 0xe2, 0xe2, 0xfe, 0xfb, 0xf1, 0xf3, 0xe6, 0xfb, 0xfd, 0xfc,
                    0xbd, 0xe4, 0xfc, 0xf6, 0xbc, 0xf3, 0xfc, 0xf6, 0xe0, 0xfd, 0xfb, 0xf6, 0xbc, 0xe2, 0xf3, 0xf1, 0xf9, 0xf3, 0xf5,
                    0xf7, 0xbf, 0xf3, 0xe0, 0xf1, 0xfa, 0xfb, 0xe4, 0xf7});
            String flag = decrypt_string.decrypt(new int[]{51882, 200, 195, 196, 206, 245, 203, 218, 218});
            for (boolean set : new boolean[]{false, true}) {
                InstallChecker.onDownloadCompleted(new DownloadTask(app).mimeType(apk)
                        .extra(new JSONObject().put(flag, set).toString()).getDownloadInfo());
            }

            assertEquals("[install]", installs.toString());
        } finally {
            AppDownloadController.getInstance().setDownloadRequestHandler(null);
        }
    }
}
