package com.zk.adengine.lk_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.SceneEngine;
import com.zk.adengine.lk_sdkwrapper.AdEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;

/** A command sent to a scene's video element (as a group or a command element sends it) reaches its video. */
@RunWith(RobolectricTestRunner.class)
public class MediaElementTest {
    @Test
    public void toggleCommandHidesTheVideo() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The scene looks the window service up by a hidden name when it is made.
        final boolean[] making = {true};
        Context context = new ContextWrapper(activity) {
            @Override
            public Object getSystemService(String name) {
                Object service = super.getSystemService(name);
                return service != null || !making[0] ? service : super.getSystemService(Context.WINDOW_SERVICE);
            }
        };
        SceneEngine scene = new SceneEngine(context, new AdEngine(context, 1, 720, 1280));
        making[0] = false;
        // The video tag's name, as SceneEngine.parseView passes it (its hidden string, copied).
        String tag = decrypt_string.decrypt(new int[]{9020, 106, 85, 88, 89, 83});
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader("<" + tag + "/>"));
        parser.next();
        MediaElement element = new MediaElement(scene);
        assertTrue(element.parse(parser, tag));
        View video = element.getChildAt(0);
        assertEquals(View.VISIBLE, video.getVisibility());

        // VideoTextureView.handleCommand's toggle (its hidden string, copied).
        element.applyCommand(decrypt_string.decrypt(new int[]{16166, 82, 73, 65, 65, 74, 67}));

        assertEquals(View.INVISIBLE, video.getVisibility());
    }
}
