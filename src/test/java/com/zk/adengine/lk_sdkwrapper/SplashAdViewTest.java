package com.zk.adengine.lk_sdkwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.wrapper.ZkViewSDK;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The splash container tells the host its skip time before it loads. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdViewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Map preloadInfo(Map extras, HashMap<ZkViewSDK.KEY, Object> params) {
        List<Object[]> infos = new ArrayList<>();
        ZkViewSDK.ActionCallBack callBack = (ZkViewSDK.ActionCallBack) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{ZkViewSDK.ActionCallBack.class}, (p, m, a) -> {
                    if (m.getName().equals("preLoadInfo")) {
                        infos.add(a);
                    }
                    return null;
                });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new SplashAdView(activity, activity, 1, tmp.getRoot().getPath(), params, 0, extras, callBack).release();
        assertEquals(1, infos.size());
        assertSame(extras, infos.get(0)[0]);
        return (Map) infos.get(0)[1];
    }

    @Test
    public void skipTimeComesFromTheHostInSecondsOrDefaultsToFourSeconds() {
        HashMap<ZkViewSDK.KEY, Object> params = new HashMap<>();
        params.put(ZkViewSDK.KEY.KEY_SKIP_TIME, 5);
        assertEquals(5000, preloadInfo(new HashMap(), params).get(ZkViewSDK.PreloadKeys.SKIP_DURATION));

        params.put(ZkViewSDK.KEY.KEY_SKIP_TIME, "5");
        assertEquals(4000, preloadInfo(new HashMap(), params).get(ZkViewSDK.PreloadKeys.SKIP_DURATION));
        assertEquals(4000, preloadInfo(new HashMap(), null).get(ZkViewSDK.PreloadKeys.SKIP_DURATION));
    }
}
