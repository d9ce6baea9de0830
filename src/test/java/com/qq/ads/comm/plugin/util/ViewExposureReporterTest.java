package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.common.decrypt_string;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.cache5.QueuedReports;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.comm.plugin.data.AdType;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;


/** An ad view's size report carries the screen's size in ScreenInfo.getScreenSize's order (height, then width). */
@RunWith(RobolectricTestRunner.class)
public class ViewExposureReporterTest {
    // the placement's switch of the size report, as scheduleViewReport reads it
    private static final String KEY_SIZE_REPORT = decrypt_string.decrypt(new int[]{12450, 208, 199, 209, 203, 205, 204});

    @After
    public void tearDown() {
        PluginManager.getInstance().getStateStore().put(KEY_SIZE_REPORT, 0);
    }

    @Test
    public void sizeReportCarriesTheScreenHeightThenWidth() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkInit.init(app, new JSONObject());
        PluginManager.getInstance().init2(app, new JSONObject());
        PluginManager.getInstance().getStateStore().put(KEY_SIZE_REPORT, 1);
        AdData ad = new AdData("pos-size", null, null, null, AdType.NATIVE, new JSONObject(), AdLoadMode.DEFAULT);

        // an attached view: the report is posted on the view's own queue
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);

        ViewExposureReporter.reportViewExposure(view, ad, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        DisplayMetrics screen = new DisplayMetrics();
        ((WindowManager) app.getSystemService(WindowManager.class)).getDefaultDisplay().getRealMetrics(screen);
        JSONObject ext = QueuedReports.last(1402003).getJSONObject("ext");
        assertEquals(screen.heightPixels, ext.getInt(decrypt_string.decrypt(new int[]{30125, 201, 197})));
        assertEquals(screen.widthPixels, ext.getInt(decrypt_string.decrypt(new int[]{50885, 161, 178})));
    }
}
