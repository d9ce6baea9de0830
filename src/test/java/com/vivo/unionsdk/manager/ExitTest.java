package com.vivo.unionsdk.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.unionsdk.connection.ConnectionManager;
import com.vivo.unionsdk.impl.SdkApiDelegate;
import com.vivo.unionsdk.open.VivoExitCallback;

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

/** Exit: with no client service connected, the game's exit is confirmed at once, once. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    @After
    public void resetSdkManager() throws Exception {
        set(null, "instance", null);
    }

    @Test
    public void exitWithoutClientServiceIsConfirmed() throws Exception {
        SdkManager manager = SdkManager.getInstance();
        manager.context = RuntimeEnvironment.getApplication();
        set(manager, "handler", new Handler(Looper.getMainLooper()));
        set(manager, "accountHelper", new ConnectionManager(manager.context, "app-1001", 1));
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        final List<String> events = new ArrayList<>();

        new SdkApiDelegate().exit(activity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                events.add("cancel");
            }

            @Override
            public void onExitConfirm() {
                events.add("confirm");
            }
        });
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[confirm]", events.toString());
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field field = SdkManager.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
