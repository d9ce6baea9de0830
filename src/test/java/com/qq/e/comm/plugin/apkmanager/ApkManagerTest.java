package com.qq.e.comm.plugin.apkmanager;

import static org.junit.Assert.assertEquals;

import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.apkmanager.status.ApkStateCache;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatusListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The app-download manager's listeners of a package's state. */
@RunWith(RobolectricTestRunner.class)
public class ApkManagerTest {

    @Test
    public void aListenerTakenOffAPackageHearsNoMoreOfIt() {
        SdkInit.init(RuntimeEnvironment.getApplication(), new JSONObject());
        final List<Integer> heard = new ArrayList<Integer>();
        ApkStatusListener listener = new ApkStatusListener() {
            @Override
            public void onStatusChanged(String packageName, int status, int progress, long totalSize) {
                heard.add(status);
            }
        };
        ApkManager.getInstance().registerListener("com.example.game", listener);
        ApkStateCache.getInstance().notifyProgress("com.example.game", 4, 10, 0);
        ApkManager.getInstance().unregisterListener("com.example.game", listener);
        ApkStateCache.getInstance().notifyProgress("com.example.game", 8, 100, 0);

        assertEquals(1, heard.size());
    }
}
