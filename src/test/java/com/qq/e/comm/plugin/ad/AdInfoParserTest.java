package com.qq.e.comm.plugin.ad;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.common.decrypt_string;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdLoadMode;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An ad of the server's answer as the formats build it: its fields come from the entry's JSON. */
@RunWith(RobolectricTestRunner.class)
public class AdInfoParserTest {
    // the entry's keys of the ad's source, package and price, as AdInfoParser reads them
    private static final String SOURCE = decrypt_string.decrypt(new int[]{6997, 35, 10, 52, 37, 32, 39, 57});
    private static final String PACKAGE = decrypt_string.decrypt(new int[]{36491, 239, 238, 248, 232});
    private static final String PRICE = decrypt_string.decrypt(new int[]{7361, 164, 162, 177, 172});

    @Test
    public void entryFieldsFillTheAdAndAMissingPriceIsMinusOne() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        SdkInit.init(application, new JSONObject());
        PluginManager.getInstance().init2(application, new JSONObject());

        JSONObject entry = new JSONObject().put(SOURCE, "posReward").put(PACKAGE, "com.test.game").put(PRICE, 150);
        AdData ad = new RewardVideoAdInfo("posReward", "app", null, null, entry, AdLoadMode.DEFAULT);
        assertEquals("posReward", ad.getAdSource());
        assertEquals("com.test.game", ad.getPackageName());
        assertEquals(150, ad.getAdPrice());

        AdData unpriced = new InterstitialAd("posInter", "app", null, null, new JSONObject(), AdLoadMode.DEFAULT);
        assertEquals(-1, unpriced.getAdPrice());
        assertEquals("", unpriced.getPackageName());
    }
}
