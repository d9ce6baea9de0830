package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.common.decrypt_string;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdCallback;
import com.qq.e.comm.plugin.data.AdType;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

/** Ad filtering: an app ad is dropped when its install rule says so for this device, others are kept. */
@RunWith(RobolectricTestRunner.class)
public class AdDataUtilTest {
    // the entry's keys as filterAds reads them: product type, extra info, its package, install rule
    private static final String PRODUCT_TYPE = decrypt_string.decrypt(new int[]{2308, 116, 118, 107, 96, 113, 103, 112, 112, 125, 116, 97});
    private static final String EXT = decrypt_string.decrypt(new int[]{62525, 88, 69, 73});
    private static final String PACKAGE = decrypt_string.decrypt(new int[]{21536, 80, 75, 71, 127, 78, 65, 77, 69});
    private static final String INSTALL_RULE = decrypt_string.decrypt(new int[]{9679, 189, 170, 163, 187, 174, 189, 168, 170, 187});

    private static JSONObject appAd(String packageName, int rule) throws Exception {
        return new JSONObject().put(PRODUCT_TYPE, 1000).put(EXT, new JSONObject().put(PACKAGE, packageName))
                .put(INSTALL_RULE, rule);
    }

    @Test
    public void installedAppAdWithRuleOneIsDropped() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        SdkInit.init(application, new JSONObject());
        PluginManager.getInstance().init2(application, new JSONObject());
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.test.here";
        Shadows.shadowOf(application.getPackageManager()).installPackage(installed);

        JSONObject dropped = appAd("com.test.here", 1);
        JSONObject notInstalled = appAd("com.test.gone", 1);
        JSONObject plain = new JSONObject();
        boolean[] droppedFlags = new boolean[3];
        List<JSONObject> kept = AdDataUtil.filterAds(new JSONArray().put(dropped).put(notInstalled).put(plain),
                new AdCallback("1010", AdType.SPLASH, null), droppedFlags, null);

        assertEquals(2, kept.size());
        assertSame(notInstalled, kept.get(0));
        assertSame(plain, kept.get(1));
        assertArrayEquals(new boolean[]{true, false, false}, droppedFlags);
    }
}
