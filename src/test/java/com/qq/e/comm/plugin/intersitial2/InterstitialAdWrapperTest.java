package com.qq.e.comm.plugin.intersitial2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;

import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.core.PluginManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** An interstitial without a loaded ad: the full-screen show is refused and no ad Activity starts. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdWrapperTest {

    @Test
    public void fullScreenShowWithoutAnAdStartsNothing() {
        Application application = RuntimeEnvironment.getApplication();
        SdkInit.init(application, new JSONObject());
        PluginManager.getInstance().init2(application, new JSONObject());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<ADEvent> events = new ArrayList<ADEvent>();
        InterstitialAdWrapper ad = new InterstitialAdWrapper(activity, "app", "posInter", "key", new ADListener() {
            @Override
            public void onADEvent(ADEvent event) {
                events.add(event);
            }
        });

        // the load's request goes to the ad server, which this build does not reach
        ad.loadFullScreenAD();
        ad.showFullScreenAD(activity);

        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertFalse(ad.isValid());
        assertEquals(0, ad.getAdPatternType());
        assertEquals(-1, ad.getECPM());
        assertEquals(0, events.size());
    }
}
