package com.bytedance.adsdk.lottiewrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.element.ActionListener;
import com.bytedance.adsdk.ugeno.element.ViewFactoryRegistry;
import com.bytedance.adsdk.ugeno.element.TreeNode;
import com.bytedance.adsdk.ugeno.element.ViewBuilder;
import com.bytedance.adsdk.ugeno.element.ViewFactory;
import com.bytedance.adsdk.ugeno.event.ListenerConfig;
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
import java.util.ArrayList;
import java.util.List;

/** A template's Lottie widget loads its animation from a URL and its image through the engine's loader, and hands a tap on as a click node. */
@RunWith(RobolectricTestRunner.class)
public class LottieNativeViewTest {

    private static void serve(HttpServer server, String path, final byte[] body) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
    }

    @Test
    public void loadsItsAnimationAndImageAndReportsTaps() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        serve(server, "/a.png", png.toByteArray());
        String animation = "{\"nm\":\"hint\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,"
                + "\"assets\":[{\"id\":\"image_0\",\"w\":4,\"h\":4,\"u\":\"" + base + "\",\"p\":\"a.png\"}],\"layers\":[]}";
        serve(server, "/anim.json", animation.getBytes("UTF-8"));
        server.start();
        try {
            ViewFactoryRegistry.register(new ViewFactory() {
                @Override
                public String getType() {
                    return "lottie";
                }

                @Override
                public BaseView<View> create(Context c) {
                    return (BaseView) new LottieNativeView(c);
                }
            });
            // the keys the code reads (same hidden arrays as the code)
            JSONObject root = new JSONObject()
                    .put(decrypt_string.decrypt(new int[]{29680, 132, 137, 128, 149}), "lottie")
                    .put(decrypt_string.decrypt(new int[]{60424, 97, 108}), "hint")
                    .put(decrypt_string.decrypt(new int[]{52975, 156, 157, 140}), base + "anim.json");
            JSONObject template = new JSONObject()
                    .put(decrypt_string.decrypt(new int[]{57710, 3, 15, 7, 0, 49, 26, 11, 3, 30, 2, 15, 26, 11}), root);
            Context context = RuntimeEnvironment.getApplication();
            BaseView<View> widget = new ViewBuilder(context).createView(template, new JSONObject(), new JSONObject());
            final List<TreeNode> actions = new ArrayList<>();
            widget.setActionHandler(new ActionListener() {
                @Override
                public void onAction(TreeNode node, RequestParams params, RequestCallback callback) {
                    actions.add(node);
                }

                @Override
                public void handleAction(BaseView view, String eventName, ListenerConfig.ActionConfig config) {
                }
            });
            ImageView view = (ImageView) widget.getView();

            long end = System.currentTimeMillis() + 5000;
            while (view.getDrawable() == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(view.getDrawable());
            assertEquals(4, view.getDrawable().getIntrinsicWidth());

            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            assertEquals(1, actions.size());
            assertEquals(1, actions.get(0).getIndex());
            assertTrue(actions.get(0).getJson().optBoolean(decrypt_string.decrypt(new int[]{3907, 47, 44, 55, 55, 42, 38, 6, 53, 38, 45, 55})));
        } finally {
            server.stop(0);
        }
    }
}
