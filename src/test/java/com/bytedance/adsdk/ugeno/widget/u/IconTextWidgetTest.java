package com.bytedance.adsdk.ugeno.widget.u;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.element.ViewFactoryRegistry;
import com.bytedance.adsdk.ugeno.element.ViewBuilder;
import com.bytedance.adsdk.ugeno.element.ViewFactory;
import com.common.decrypt_string;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/** A template's icon text: its icon from a URL at the side it names, its pressed text colour while touched. */
@RunWith(RobolectricTestRunner.class)
public class IconTextWidgetTest {

    @Test
    public void showsItsIconAndPressedColour() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] icon = png.toByteArray();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/icon.png", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                exchange.sendResponseHeaders(200, icon.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(icon);
                }
            }
        });
        server.start();
        try {
            ViewFactoryRegistry.register(new ViewFactory() {
                @Override
                public String getType() {
                    return "icontext";
                }

                @Override
                public BaseView<View> create(Context c) {
                    return (BaseView) new IconTextWidget(c);
                }
            });
            // the keys and values the code reads (same hidden arrays as the code)
            JSONObject root = new JSONObject()
                    .put(decrypt_string.decrypt(new int[]{57241, 240, 244, 248, 254, 252}), "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png")
                    .put(decrypt_string.decrypt(new int[]{16373, 145, 156, 135, 144, 150, 129, 156, 154, 155}), decrypt_string.decrypt(new int[]{3948, 30, 3, 27, 51, 30, 9, 26, 9, 30, 31, 9}))
                    .put(decrypt_string.decrypt(new int[]{48761, 17, 16, 30, 17, 21, 16, 30, 17, 13, 45, 28, 1, 13, 58, 22, 21, 22, 11}), "#ff0000")
                    .put(decrypt_string.decrypt(new int[]{29680, 132, 137, 128, 149}), "icontext")
                    .put(decrypt_string.decrypt(new int[]{60424, 97, 108}), "label");
            JSONObject template = new JSONObject()
                    .put(decrypt_string.decrypt(new int[]{57710, 3, 15, 7, 0, 49, 26, 11, 3, 30, 2, 15, 26, 11}), root);

            Context context = RuntimeEnvironment.getApplication();
            BaseView<View> widget = new ViewBuilder(context).createView(template, new JSONObject(), new JSONObject());
            TextView view = (TextView) widget.getView();

            // the icon arrives from the loader's thread and goes to the right slot only
            long end = System.currentTimeMillis() + 5000;
            while (view.getCompoundDrawables()[2] == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(view.getCompoundDrawables()[2]);
            assertNull(view.getCompoundDrawables()[0]);

            int normal = view.getCurrentTextColor();
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            assertEquals(Color.RED, view.getCurrentTextColor());
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            assertEquals(normal, view.getCurrentTextColor());
        } finally {
            server.stop(0);
        }
    }
}
