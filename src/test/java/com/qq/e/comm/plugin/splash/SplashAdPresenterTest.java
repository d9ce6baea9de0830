package com.qq.e.comm.plugin.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.widget.FrameLayout;

import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.core.PluginManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A splash ad: the fetch's request goes to the ad server, which this build does not reach; when no
 * answer comes in time and no ad is cached, the app hears that the splash has no ad.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdPresenterTest {

    @Test
    public void lateAnswerWithoutCachedAdIsANoAdError() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        SdkInit.init(application, new JSONObject());
        PluginManager.getInstance().init2(application, new JSONObject());
        final BlockingQueue<ADEvent> events = new LinkedBlockingQueue<ADEvent>();
        SplashAdPresenter splash = new SplashAdPresenter(application, "app", "1010", new ADListener() {
            @Override
            public void onADEvent(ADEvent event) {
                events.add(event);
            }
        });
        splash.setFetchTimeoutMs(100);

        splash.fetchAd();
        ADEvent event = events.poll(5, TimeUnit.SECONDS);
        assertNotNull(event);
        assertEquals(SplashAdPresenter.EVENT_ERROR, event.getType());
        assertEquals(SplashAdPresenter.ERROR_NO_AD, event.getParas()[0]);

        // nothing loaded: showing is refused the same way
        splash.showAd(new FrameLayout(application));
        assertEquals(SplashAdPresenter.EVENT_ERROR, events.poll(1, TimeUnit.SECONDS).getType());
        splash.release();
    }
}
