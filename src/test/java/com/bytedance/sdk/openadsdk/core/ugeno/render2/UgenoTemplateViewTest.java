package com.bytedance.sdk.openadsdk.core.ugeno.render2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.adsdk.ugeno.element.TreeNode;
import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.component.adexpress.render.RenderResultListener;
import com.bytedance.sdk.component.adexpress.render.InteractionListener;
import com.bytedance.sdk.component.adexpress.render.Loader;
import com.bytedance.sdk.component.adexpress.render.MaterialInfo;
import com.bytedance.sdk.component.adexpress.render.RenderMonitor;
import com.bytedance.sdk.component.adexpress.render.Renderable;
import com.bytedance.sdk.component.adexpress.render.Request;
import com.bytedance.sdk.openadsdk.core.settings.AdEvent;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.TemplateNodes;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A ugeno template ad renders through its loader into the ad's container, and reports its clicks. */
@RunWith(RobolectricTestRunner.class)
public class UgenoTemplateViewTest {

    /** What the request's listener, the ad's interaction listener and the render monitor were told. */
    static class Outcome implements RenderResultListener, InteractionListener, RenderMonitor {
        final List<String> events = new ArrayList<>();
        Renderable rendered;
        MaterialInfo info;
        int failure;
        View clicked;
        int clickType;
        ClickInfo click;

        @Override
        public void onSuccess(Renderable widget, MaterialInfo info) {
            rendered = widget;
            this.info = info;
        }

        @Override
        public void onFailure(int status) {
            failure = status;
        }

        @Override
        public void onInteraction(View view, int eventType, ClickInfo clickInfo) {
            clicked = view;
            clickType = eventType;
            click = clickInfo;
        }

        @Override
        public void onInteraction(View view, int eventType, ClickInfo clickInfo, int viewType) {
            onInteraction(view, eventType, clickInfo);
        }

        @Override
        public void onRenderStart(int type) {
            events.add("start");
        }

        @Override
        public void onParseEnd(int type) {
            events.add("parsed");
        }

        @Override
        public void onRenderViewStart(int type) {
            events.add("bind");
        }

        @Override
        public void onLoadStart() {
        }

        @Override
        public void setReused(boolean reused) {
        }

        @Override
        public void onSizeApplied() {
        }

        @Override
        public void onRenderFailure(int code, String message) {
            events.add("failed " + code);
        }
    }

    private Context context;
    private Outcome outcome;

    private static JSONObject template() throws Exception {
        return TemplateNodes.template(TemplateNodes.children(TemplateNodes.node("box", "root"), TemplateNodes.node("box", "title")));
    }

    private FileWatcher watcher(JSONObject template, int timeout) {
        FileWatcher watcher = new FileWatcher(new JSONObject(), 320, 50, 4);
        watcher.setTemplateData(template);
        watcher.setTimeout(timeout);
        watcher.setRenderMonitor(outcome);
        return watcher;
    }

    @Before
    public void setUp() {
        // the screen metrics look the window service up by a hidden name, which the strings stand-in
        // does not give: this context answers such a name with the window service
        context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Object getSystemService(String name) {
                Object service = super.getSystemService(name);
                return service != null ? service : super.getSystemService(Context.WINDOW_SERVICE);
            }
        };
        outcome = new Outcome();
        TemplateNodes.register("box", TemplateNodes.Box::new);
    }

    @Test
    public void rendersTheTemplateIntoTheAdContainer() throws Exception {
        FileWatcher watcher = watcher(template(), 5000);
        UgenoTemplateView view = new UgenoTemplateView(context, new AdModel(new JSONObject()), watcher, new FrameLayout(context));
        Request request = new Request(Arrays.<Loader>asList(new PollingTask(context, view, outcome, watcher)), outcome);

        assertTrue(request.start());

        assertSame(view, outcome.rendered);
        assertTrue(request.isHandled());
        assertEquals(320.0, outcome.info.getWidth(), 0.0);
        FrameLayout container = (FrameLayout) view.getView();
        assertEquals(1, container.getChildCount());
        assertEquals(Arrays.asList("start", "parsed", "bind"), outcome.events);
        assertTrue(watcher.getTracker().getDuration() >= 0);
    }

    @Test
    public void aTemplateWithoutAnExpectedHeightIsMeasuredInTheAdsFrame() throws Exception {
        // the ad's own frame widget holds the template's views
        TemplateNodes.register("box", com.bytedance.sdk.openadsdk.core.ugeno.component.frame.FrameWidget::new);
        FileWatcher watcher = new FileWatcher(new JSONObject(), 320, 0, 4);
        watcher.setTemplateData(template());
        watcher.setTimeout(5000);
        UgenoTemplateView view = new UgenoTemplateView(context, new AdModel(new JSONObject()), watcher, new FrameLayout(context));

        new Request(Arrays.<Loader>asList(new PollingTask(context, view, outcome, watcher)), outcome).start();

        // the container is measured, and its empty views wrap to no size (not the expected width, 320)
        assertSame(view, outcome.rendered);
        assertEquals(0.0, outcome.info.getHeight(), 0.0);
        assertEquals(0.0, outcome.info.getWidth(), 0.0);
    }

    @Test
    public void aMissingTemplateHandsTheRequestToTheNextLoaderOrFailsWith133() throws Exception {
        FileWatcher watcher = watcher(null, 5000);
        UgenoTemplateView view = new UgenoTemplateView(context, new AdModel(new JSONObject()), watcher, new FrameLayout(context));
        final boolean[] nextStarted = {false};
        Loader next = new Loader() {
            @Override
            public boolean start(Request request) {
                nextStarted[0] = true;
                return true;
            }

            @Override
            public void release() {
            }
        };
        new Request(Arrays.<Loader>asList(new PollingTask(context, view, outcome, watcher), next), outcome).start();
        assertTrue(nextStarted[0]);
        assertEquals(0, outcome.failure);

        new Request(Arrays.<Loader>asList(new PollingTask(context, view, outcome, watcher)), outcome).start();
        assertEquals(133, outcome.failure);
        assertTrue(outcome.events.contains("failed 133"));
    }

    @Test
    public void aFailedRenderIsNotFailedAgainByItsTimeout() throws Exception {
        FileWatcher watcher = watcher(null, 100);
        UgenoTemplateView view = new UgenoTemplateView(context, new AdModel(new JSONObject()), watcher, new FrameLayout(context));

        new Request(Arrays.<Loader>asList(new PollingTask(context, view, outcome, watcher)), outcome).start();
        assertEquals(133, outcome.failure);

        // well past the 100 ms timeout
        Thread.sleep(1500);
        assertEquals(133, outcome.failure);
    }

    @Test
    public void aNegativeTimeoutFailsWith137WithoutRendering() throws Exception {
        FileWatcher watcher = watcher(template(), -1);
        UgenoTemplateView view = new UgenoTemplateView(context, new AdModel(new JSONObject()), watcher, new FrameLayout(context));
        Request request = new Request(Arrays.<Loader>asList(new PollingTask(context, view, outcome, watcher)), outcome);

        assertTrue(request.start());

        assertEquals(137, outcome.failure);
        assertFalse(outcome.events.contains("start"));
    }

    @Test
    public void aShowNodeActsOnlyOnceTheAdsContainerIsOnScreen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout shown = new FrameLayout(activity);
        activity.setContentView(shown, new ViewGroup.LayoutParams(300, 300));
        for (FrameLayout parent : new FrameLayout[]{new FrameLayout(activity), shown}) {
            outcome = new Outcome();
            FileWatcher watcher = watcher(template(), 5000);
            UgenoTemplateView view = new UgenoTemplateView(context, new AdModel(new JSONObject()), watcher, parent);
            view.setEventListener(outcome);
            view.render(new com.bytedance.sdk.component.adexpress.render.StatusCallback() {
                @Override
                public void onSuccess(View v, MaterialInfo info) {
                }

                @Override
                public void onFailure(int code, String message) {
                }
            });
            TreeNode node = new TreeNode();
            node.setIndex(3);
            node.setComponent(view.rootView.findChildByName("title"));
            node.setJson(new JSONObject());
            view.onAction(node, null, null);
            ShadowLooper.idleMainLooper();
            // a container off screen never gets the action; one on screen gets it
            assertEquals(parent == shown, outcome.click != null);
        }
    }

    @Test
    public void aClickNodeReportsTheLastTouchToTheAd() throws Exception {
        FileWatcher watcher = watcher(template(), 5000);
        UgenoTemplateView view = new UgenoTemplateView(context, new AdModel(new JSONObject()), watcher, new FrameLayout(context));
        view.setEventListener(outcome);
        view.render(new com.bytedance.sdk.component.adexpress.render.StatusCallback() {
            @Override
            public void onSuccess(View v, MaterialInfo info) {
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
        long now = SystemClock.uptimeMillis();
        view.onTouch(null, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0));
        view.onTouch(null, MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 30, 40, 0));

        TreeNode node = new TreeNode();
        node.setComponent(view.rootView.findChildByName("title"));
        // an action type that the view reports as event 3 (same hidden arrays as the code)
        node.setJson(new JSONObject().put(decrypt_string.decrypt(new int[]{42953, 189, 176, 185, 172}),
                decrypt_string.decrypt(new int[]{62687, 187, 182, 172, 179, 182, 180, 186})));
        view.onAction(node, null, null);

        assertSame(node.getComponent().getView(), outcome.clicked);
        assertEquals(3, outcome.clickType);
        AdEvent event = (AdEvent) outcome.click;
        assertEquals(10f, event.downX, 0f);
        assertEquals(40f, event.upY, 0f);
    }
}
