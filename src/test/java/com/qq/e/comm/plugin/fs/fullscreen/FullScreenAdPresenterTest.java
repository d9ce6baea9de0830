package com.qq.e.comm.plugin.fs.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.CustomActivityNames;
import com.qq.e.ads.ADActivity;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.RewardVideoAdInfo;
import com.qq.e.comm.plugin.cache5.QueuedReports;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.comm.plugin.fs.cache.AdLauncher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * A full-screen ad as the program shows it: AdLauncher hands the ad over and starts the ad Activity of the
 * screen's orientation, which runs the presenter.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenAdPresenterTest {

    @SuppressWarnings("unchecked")
    @Test
    public void adActivityShowsTheHandedOverAdAndBackClosesIt() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        SdkInit.init(application, new JSONObject());
        PluginManager.getInstance().init2(application, new JSONObject());
        // the ad's placement under the key its parser reads
        AdData ad = new RewardVideoAdInfo("posFs", null, null, null,
                new JSONObject().put(decrypt_string.decrypt(new int[]{17331, 199, 218, 199, 223, 214}), "posFs"), AdLoadMode.DEFAULT);

        AdLauncher.launchActivity(null, ad, false);
        Intent started = Shadows.shadowOf(application).getNextStartedActivity();
        // no caller context: the plugin's context starts the ad Activity of the screen's orientation, in a new task
        assertEquals(PluginManager.getInstance().getConfig().isLandscape() ? CustomActivityNames.getLandscapeAdActivityName()
                : CustomActivityNames.getPortraitAdActivityName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, started).setup();
        Activity activity = controller.get();

        assertTrue(activity instanceof ADActivity);
        assertFalse(activity.isFinishing());
        // the presenter's page, not the landing-page web view, fills the Activity
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof FrameLayout);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // the end card goes with the page: never loaded, it reports its dismissal under the ad's placement
        assertEquals("posFs", QueuedReports.last(2021013).opt(ReportTarget.KEY_POS_ID));
    }
}
