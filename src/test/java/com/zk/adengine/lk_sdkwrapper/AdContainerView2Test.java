package com.zk.adengine.lk_sdkwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.wrapper.ZkViewSDK;
import com.zk.adengine.lk_interfaces.AdEventListener;
import com.zk.adengine.lk_view.TouchLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The ad scene renderer as a host reaches it: the container with the host's callback, and the
 * engine that loads a scene folder into its root view. Under the string stand-in the scene's hidden
 * names stay undecoded, so a load runs to its own failure report.
 */
@RunWith(RobolectricTestRunner.class)
public class AdContainerView2Test {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final List<Object[]> args = Collections.synchronizedList(new ArrayList<>());

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{type}, (p, m, a) -> {
            args.add(a);
            calls.add(m.getName() + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : ""));
            return null;
        });
    }

    private void waitForCall() throws InterruptedException {
        for (int i = 0; i < 100 && calls.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void containerReportsAnUnfinishedLoadToTheHost() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map extras = new HashMap();
        AdContainerView2 container = new AdContainerView2(activity, activity, 1, tmp.getRoot().getPath(),
                new HashMap<>(), 0, extras, recorder(ZkViewSDK.ActionCallBack.class));

        container.load(720, 1280);

        assertEquals(Collections.singletonList("onLoadFailed@main"), calls);
        assertSame(extras, args.get(0)[0]);
        assertNotNull(args.get(0)[1]);
    }

    @Test
    public void releaseAfterAnUnfinishedLoadEndsTheContainersWorkThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Set<Thread> earlier = new HashSet<>(Thread.getAllStackTraces().keySet());
        AdContainerView2 container = new AdContainerView2(activity, activity, 1, tmp.getRoot().getPath(),
                new HashMap<>(), 0, new HashMap(), recorder(ZkViewSDK.ActionCallBack.class));
        // The work thread's name as the strings stand-in gives it (AdContainerView2's hidden string, copied).
        String name = decrypt_string.decrypt(new int[]{33634, 7, 12, 5, 11, 12, 7, 61, 21, 13, 16, 9});
        Thread work = null;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!earlier.contains(t) && name.equals(t.getName())) {
                work = t;
            }
        }
        assertNotNull(work);
        container.load(720, 1280);

        container.release();

        work.join(2000);
        assertFalse(work.isAlive());
    }

    @Test
    public void sceneRootIsReturnedAtOnceAndReportsItsLoadAndTouchesToTheListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The scene measures the screen through a system service named by a hidden string: this
        // host answers the names it does not know with its window service.
        Context context = new ContextWrapper(activity) {
            @Override
            public Object getSystemService(String name) {
                Object service = super.getSystemService(name);
                return service != null ? service : super.getSystemService(Context.WINDOW_SERVICE);
            }
        };
        AdEngine engine = new AdEngine(context, 1, 720, 1280);

        View root = engine.loadView(tmp.getRoot().getPath(), recorder(AdEventListener.class));
        assertTrue(root instanceof TouchLayout);
        waitForCall();
        // The layout is read on the loader thread; its failure reaches the listener on the main one.
        assertEquals(Collections.singletonList("onLoadFailed@main"), calls);

        calls.clear();
        args.clear();
        AdEventListener second = recorder(AdEventListener.class);
        assertSame(root, engine.loadView(tmp.getRoot().getPath(), second));
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 110, 210, 0));

        assertEquals(2, calls.size());
        assertEquals("onTouchDown@main", calls.get(0));
        assertEquals(100, args.get(0)[1]);
        assertEquals(200, args.get(0)[2]);
        assertEquals("onTouchUp@main", calls.get(1));
        assertEquals(110, args.get(1)[1]);
        engine.destroy();
    }
}
