package com.qq.e.comm.plugin.dynamiclayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.sensor.RequestLimiter;
import com.qq.e.comm.plugin.sensor.detector.SensorResultListener;
import com.qq.e.comm.plugin.sensor.detect.ShakeDetector;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.dl.RenderContext;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.dl.RenderContext;
import com.qq.e.dl.TemplateTestSupport;
import com.qq.e.dl.expr.Binding;
import com.qq.e.dl.expr.ExprParser;
import com.qq.e.dl.gesture.ItemConfig;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.layout.ComponentFactory;
import com.qq.e.dl.layout.ComponentFactory;
import com.qq.e.dl.layout.loader.BaseLoader;
import com.qq.e.dl.template.TemplateRegistry;
import com.qq.e.dl.template.TemplateRegistry;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A template ad's view: the template's actions go to the ad's side (the view's LoaderCallback). */
@RunWith(RobolectricTestRunner.class)
public class TemplateViewTest {
    // An item's name and type keys, as the template parser reads them, and one of the click
    // actions the view collects its clickable components by.
    private static final String ITEM_NAME = decrypt_string.decrypt(new int[]{17830, 148, 149});
    private static final String ITEM_TYPE = decrypt_string.decrypt(new int[]{18798, 92, 92});
    private static final String CLICK = decrypt_string.decrypt(new int[]{37148, 125, 120, 95, 112, 115, 111, 121});

    @Test
    public void clickOfTheTemplateGoesToTheAdSide() throws Exception {
        JSONObject click = new JSONObject().put(ITEM_NAME, CLICK).put(ITEM_TYPE, 1);
        JSONObject template = new JSONObject().put(TemplateTestSupport.TYPE, TemplateTestSupport.BOX)
                .put(TemplateTestSupport.ITEMS, new JSONArray().put(click));
        BaseLoader loader = TemplateTestSupport.render(template);
        AdData ad = new AdData("pos", null, null, null, AdType.SPLASH, new JSONObject(), AdLoadMode.DEFAULT);
        // The view the template view manager builds for an ad.
        DialogAdView view = new DialogAdView(loader, ad, true);
        assertTrue(view.getClickables().contains(loader.getRoot()));

        final List<ItemConfig> actions = new ArrayList<>();
        final List<Boolean> taken = new ArrayList<>();
        view.setListener(new LoaderCallback(view, ad) {
            @Override
            public boolean onAction(AbstractComponent component, ItemConfig item) {
                actions.add(item);
                boolean result = super.onAction(component, item);
                taken.add(result);
                return result;
            }
        });
        View root = TemplateTestSupport.layout(loader, 200, 100);
        assertTrue(root.performClick());

        assertEquals(1, actions.size());
        assertEquals(CLICK, actions.get(0).name);
        assertEquals(1, actions.get(0).type);
        // The action names the router knows are hidden strings that this build doesn't decode: the
        // click is not taken.
        assertFalse(taken.get(0));
    }

    @Test
    public void adWithoutTemplateGetsNoView() throws Exception {
        TemplateTestSupport.render(new JSONObject().put(TemplateTestSupport.TYPE, TemplateTestSupport.BOX));
        AdData ad = new AdData("pos", null, null, null, AdType.SPLASH, new JSONObject(), AdLoadMode.DEFAULT);
        // No local template file for the ad's format and place, and no template resource on the ad.
        assertNull(TemplateViewManager.getInstance().getView(TemplateTestSupport.context(), ad, 1));
        assertNull(TemplateViewManager.getInstance().getAdView(TemplateTestSupport.context(), ad));
    }

    @Test
    public void shakeItemRunsThroughTheShakeDetector() throws Exception {
        JSONObject shake = new JSONObject().put(ITEM_NAME, CLICK).put(ITEM_TYPE, 5);
        JSONObject template = new JSONObject().put(TemplateTestSupport.TYPE, TemplateTestSupport.BOX)
                .put(TemplateTestSupport.ITEMS, new JSONArray().put(shake));
        SdkInit.init(RuntimeEnvironment.getApplication(), new JSONObject());
        AdData ad = new AdData("pos", null, null, null, AdType.SPLASH, new JSONObject(), AdLoadMode.DEFAULT);
        // The render context's listener runs the shake items, as the template view manager sets it.
        RenderContext context = new RenderContext(TemplateTestSupport.context());
        DownloadStarter starter = new DownloadStarter();
        starter.setReporter(ad);
        context.setListener(starter);
        BaseLoader loader = new ComponentFactory().renderAd(context,
                new TemplateRegistry().load("test/shake", template.toString()));
        DynamicLayoutController view = new DynamicLayoutController(loader, ad, null);
        assertNull(starter.player);

        // Once the view has its listener, the tree's items are set up: the shake item is bound to the
        // render listener, which starts a shake detector.
        final List<ItemConfig> actions = new ArrayList<>();
        view.setListener(new LoaderCallback(view, ad) {
            @Override
            public boolean onAction(AbstractComponent component, ItemConfig item) {
                actions.add(item);
                return super.onAction(component, item);
            }
        });
        assertEquals(1, starter.configMap.size());
        assertEquals(5, starter.configMap.get(loader.getRoot()).type);
        assertTrue(starter.player instanceof ShakeDetector);
        assertTrue(actions.isEmpty());

        // The detector tells of a shake while the item's view is on screen: the item's action goes
        // to the ad's side with the shake's strongest reading.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(loader.getRootView(), new ViewGroup.LayoutParams(200, 100));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        float[] reading = {12f, 3f, 1f};
        starter.onShakeDetected(reading);
        assertEquals(1, actions.size());
        assertEquals(5, actions.get(0).type);
        assertTrue(Arrays.equals(reading, (float[]) actions.get(0).params.opt(decrypt_string.decrypt(
                new int[]{57184, 19, 8, 1, 11, 5, 45, 1, 24, 33, 3, 3, 5, 12, 5, 18, 1, 20, 9, 15, 14}))));
        starter.stop();
        assertNull(starter.player);
    }

    @Test
    public void templatePathIsFoundInTheAdDataTheViewAdds() throws Exception {
        TemplateTestSupport.render(new JSONObject().put(TemplateTestSupport.TYPE, TemplateTestSupport.BOX));
        // The view manager registers its default path function.
        TemplateViewManager.getInstance();
        Binding path = ExprParser.asTemplate("${" + TemplateTestSupport.KEY + "}");
        JSONObject nested = new JSONObject().put("ad", new JSONObject().put(TemplateTestSupport.KEY, "title"));
        assertEquals("title", path.evaluateAll(nested));
        // A value at the data's top wins.
        assertEquals("top", path.evaluateAll(new JSONObject(nested.toString()).put(TemplateTestSupport.KEY, "top")));
        assertNull(path.evaluateAll(new JSONObject().put("ad", new JSONObject())));
    }

    /** Items play at most once per interval across the process: each test starts a fresh window. */
    @Before
    public void resetPlayWindow() throws Exception {
        Field last = RequestLimiter.class.getDeclaredField("lastStartMillis");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @Test
    public void tiltOfTheDeviceRunsTheTiltItem() throws Exception {
        JSONObject tilt = new JSONObject().put(ITEM_NAME, CLICK).put(ITEM_TYPE, 8);
        JSONObject template = new JSONObject().put(TemplateTestSupport.TYPE, TemplateTestSupport.BOX)
                .put(TemplateTestSupport.ITEMS, new JSONArray().put(tilt));
        Application app = RuntimeEnvironment.getApplication();
        SdkInit.init(app, new JSONObject());
        // the runtime starts once per process: point it at this test's application
        PluginManager.getInstance().init2(app, new JSONObject());
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        Shadows.shadowOf(sensors).addSensor(gyroscope);

        AdData ad = new AdData("pos", null, null, null, AdType.SPLASH, new JSONObject(), AdLoadMode.DEFAULT);
        // The render context's data binder runs the tilt items, as the template view manager sets it.
        RenderContext context = new RenderContext(TemplateTestSupport.context());
        ViewRenderer renderer = new ViewRenderer();
        renderer.setReporter(ad);
        context.setDataBinder(renderer);
        BaseLoader loader = new ComponentFactory().renderAd(context,
                new TemplateRegistry().load("test/tilt", template.toString()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(loader.getRootView(), new ViewGroup.LayoutParams(200, 100));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        DynamicLayoutController view = new DynamicLayoutController(loader, ad, null);
        final List<ItemConfig> actions = new ArrayList<>();
        view.setListener(new LoaderCallback(view, ad) {
            @Override
            public boolean onAction(AbstractComponent component, ItemConfig item) {
                actions.add(item);
                return super.onAction(component, item);
            }
        });
        assertTrue(renderer.player instanceof SensorResultListener);

        // Half a second at one radian a second about the y axis: about 29 degrees, not enough.
        turn(sensors, gyroscope, 1_000_000_000L, 1f);
        turn(sensors, gyroscope, 1_500_000_000L, 1f);
        assertTrue(actions.isEmpty());
        // Another half second: about 57 degrees, past the item's 45.
        turn(sensors, gyroscope, 2_000_000_000L, 1f);
        assertEquals(1, actions.size());
        assertEquals(8, actions.get(0).type);
        assertTrue(renderer.player.isComplete());
    }

    private static void turn(SensorManager sensors, Sensor gyroscope, long timestampNs, float ySpeed) {
        Shadows.shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gyroscope)
                .setTimestamp(timestampNs).setValues(new float[]{0f, ySpeed, 0f}).build());
    }
}
