package com.zk.adengine.lk_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.SceneEngine;
import com.zk.adengine.lk_sdkwrapper.AdEngine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/** Sprites parsed directly: a scene's layout is read under hidden names (its file and tags), so no scene load reaches them. */
@RunWith(RobolectricTestRunner.class)
public class HostViewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void spritesOfOneImageShareItAndTakeItsScaledSize() throws Exception {
        Context context = context();
        Bitmap image = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(tmp.getRoot(), "a.png"))) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SceneEngine scene = new SceneEngine(context, new AdEngine(context, 1, 720, 1280));
        scene.resourcePath = tmp.getRoot().getPath() + "/";
        scene.scale = 1.5F;

        HostView first = sprite(scene);
        HostView second = sprite(scene);

        assertSame(first.adBitmap, second.adBitmap);
        assertEquals(60.0F, first.getWidthValue(), 0.0F);
        assertEquals(30.0F, first.getHeightValue(), 0.0F);
        assertEquals(60, first.getBitmap().getWidth());

        Bitmap fromHost = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
        first.setBitmap(fromHost);
        assertSame(fromHost, first.getBitmap());
        assertEquals(60, second.getBitmap().getWidth());
    }

    @Test
    public void placesAndSizesItInDesignUnitsTimesTheScenesScale() throws Exception {
        Context context = context();
        SceneEngine scene = new SceneEngine(context, new AdEngine(context, 1, 720, 1280));
        scene.scale = 1.5F;
        // the place and width attributes under their names as the strings stand-in gives them
        String x = decrypt_string.decrypt(new int[]{18324, 236});
        String width = decrypt_string.decrypt(new int[]{15934, 73, 87, 90, 74, 86});
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader("<sprite " + x + "=\"10\" " + width + "=\"40\"/>"));
        parser.next();
        HostView view = new HostView(scene);
        assertTrue(view.parseElement(parser, "sprite"));

        assertEquals(15.0F, view.getXValue(), 0.0F);
        assertEquals(60.0F, view.getWidthValue(), 0.0F);
    }

    @Test
    public void aNumericXfermodeOutsideTheModesStillParses() throws Exception {
        Context context = context();
        SceneEngine scene = new SceneEngine(context, new AdEngine(context, 1, 720, 1280));
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader("<sprite xfermode=\"12\"/>"));
        parser.next();

        assertTrue(new HostView(scene).parseElement(parser, "sprite"));
    }

    @Test
    public void enablingDragOnAViewParsedWithoutItAddsNoElement() {
        Context context = context();
        SceneEngine scene = new SceneEngine(context, new AdEngine(context, 1, 720, 1280));
        HostView view = new HostView(scene);
        // LkBaseView's drag property (its hidden string, copied).
        view.setProperty(decrypt_string.decrypt(new int[]{29371, 222, 213, 218, 217, 215, 222, 246, 212, 205, 222}), 1.0F);

        assertFalse(scene.elements.contains(null));
    }

    private static Context context() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new ContextWrapper(activity) {
            @Override
            public Object getSystemService(String name) {
                Object service = super.getSystemService(name);
                return service != null ? service : super.getSystemService(Context.WINDOW_SERVICE);
            }
        };
    }

    private static HostView sprite(SceneEngine scene) throws Exception {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader("<sprite src=\"a.png\"/>"));
        parser.next();
        HostView view = new HostView(scene);
        assertTrue(view.parseElement(parser, "sprite"));
        return view;
    }
}
