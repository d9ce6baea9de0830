package com.vivo.unionsdk.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.unionsdk.calls.RealNameInfoHandler;
import com.vivo.unionsdk.cmd.PendingCommands;
import com.vivo.unionsdk.impl.SdkApiDelegate;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCall;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Real-name info: the client's answer reaches the game once; an age of -1 is a failure. */
@RunWith(RobolectricTestRunner.class)
public class RealNameInfoTest {
    @After
    public void resetSdkManager() throws Exception {
        Field instance = SdkManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // the real-name commands wait for a client connection; a later test's connection must not get them
        PendingCommands.list().clear();
    }

    @Test
    public void realNameAnswerReachesTheCallbackOnce() throws Exception {
        SdkManager manager = SdkManager.getInstance();
        manager.context = RuntimeEnvironment.getApplication();
        Field handler = SdkManager.class.getDeclaredField("handler");
        handler.setAccessible(true);
        handler.set(manager, new Handler(Looper.getMainLooper()));
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        final List<String> answers = new ArrayList<>();
        VivoRealNameInfoCallback callback = new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                answers.add(isRealName + " " + age);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                answers.add("failed");
            }
        };
        SdkApiDelegate client = new SdkApiDelegate();
        client.getRealNameInfo(activity, callback);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        manager.onRealNameInfoResult(true, 20);
        manager.onRealNameInfoResult(true, 30);
        client.getRealNameInfo(activity, callback);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        manager.onRealNameInfoResult(false, -1);

        assertEquals(2, answers.size());
        assertEquals("true 20", answers.get(0));
        assertEquals("failed", answers.get(1));
    }

    /** A failed lookup reaches the caller of the real-name call as a failure. */
    @Test
    public void failedLookupIsAnsweredAsFailure() throws Exception {
        SdkManager manager = SdkManager.getInstance();
        manager.context = RuntimeEnvironment.getApplication();
        Field handler = SdkManager.class.getDeclaredField("handler");
        handler.setAccessible(true);
        handler.set(manager, new Handler(Looper.getMainLooper()));
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        final List<String> answers = new ArrayList<>();
        SdkCall call = SdkCall.newCall("call").withContext(activity).setCallback(result -> answers.add(result.values().toString()));
        new RealNameInfoHandler().handle(new SdkApiDelegate(), call);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        manager.onRealNameInfoResult(false, -1);

        assertEquals("[[false]]", answers.toString());
    }
}
