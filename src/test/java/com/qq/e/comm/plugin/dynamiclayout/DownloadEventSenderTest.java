package com.qq.e.comm.plugin.dynamiclayout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.common.decrypt_string;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.AdDetail;
import com.qq.e.comm.plugin.apkmanager.status.ApkStateCache;
import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.dl.RenderContext;
import com.qq.e.dl.TemplateTestSupport;
import com.qq.e.dl.expr.ExprParser;
import com.qq.e.dl.layout.DataListener;
import com.qq.e.dl.layout.loader.Loader;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The template's download follower: the app's download states go to the tree as events. */
@RunWith(RobolectricTestRunner.class)
public class DownloadEventSenderTest {

    @Test
    public void templateTornDownHearsNoMoreOfTheDownload() throws Exception {
        SdkInit.init(RuntimeEnvironment.getApplication(), new JSONObject());
        RenderContext context = new RenderContext(TemplateTestSupport.context());
        DownloadEventSender sender = (DownloadEventSender) new DownloadEventSender.Factory().create(context);
        sender.attach();
        Loader loader = new Loader(context);
        final List<String> sent = new ArrayList<String>();
        loader.addDataListener(new DataListener() {
            @Override
            public void onEvent(String event, JSONObject data) {
                sent.add(event);
            }
        });
        sender.setLoader(loader);
        AdDetail detail = new AdDetail();
        detail.setAdId("com.example.sender");
        AdData ad = new AdData("pos", null, null, null, null, null, AdLoadMode.DEFAULT);
        Field field = AdData.class.getDeclaredField("adDetail");
        field.setAccessible(true);
        field.set(ad, detail);
        // bound under the template's key for the ad (a hidden string, passed on as the template has it)
        sender.bindAttr(decrypt_string.decrypt(new int[]{14250, 203, 206, 231, 197, 206, 207, 198}), ExprParser.toConstant(ad));

        // the template is shown, then torn down
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(sender.getView());
        ApkStateCache.getInstance().notifyProgress("com.example.sender", 4, 10, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4", sent.get(sent.size() - 1));
        ((ViewGroup) sender.getView().getParent()).removeView(sender.getView());
        sent.clear();
        ApkStateCache.getInstance().notifyProgress("com.example.sender", 4, 10, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, sent.size());
    }
}
