package com.welsavel.ignite.authenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.welsavel.ignite.authenticator.decorator.DefaultServiceDecorator;
import com.welsavel.ignite.authenticator.decorator.OneDtAuthDecorator;
import com.welsavel.ignite.cl.aidl.IIgniteServiceAPI;
import com.welsavel.ignite.cl.aidl.IIgniteServiceCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The remote auth: start with no stored token (the key store can't be had here), then the ODT request and its reply. */
@RunWith(RobolectricTestRunner.class)
public class OneDtAuthTest {
    private final List<String> unsupported = new ArrayList<>();

    private OneDtAuthDecorator newAuth(IgniteManager manager) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("test.IGNITE").setPackage("test.ignite.service");
        return new OneDtAuthDecorator(new DefaultServiceDecorator(app, intent), false, true,
                () -> unsupported.add("odt"), manager);
    }

    @Test
    public void sessionReadySendsOdtRequestAndReplyReachesManager() {
        IgniteManager manager = new IgniteManager();
        OneDtAuthDecorator auth = newAuth(manager);
        List<String> asked = new ArrayList<>();
        IIgniteServiceAPI api = new IIgniteServiceAPI() {
            @Override
            public IBinder asBinder() {
                return null;
            }

            @Override
            public void getProperty(String name, Bundle params, Bundle extras, IIgniteServiceCallback callback) {
                asked.add(name);
                try {
                    callback.onSuccess("{}");
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        };
        Binder binder = new Binder();
        binder.attachInterface(api, IIgniteServiceAPI.DESCRIPTOR);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("test.ignite.service", "S"), binder);
        auth.start();
        shadowOf(Looper.getMainLooper()).idle();
        // The bind's connection reaches the ODT layer: it registers the broadcast receiver.
        assertTrue(auth.odtRegistry.receiver.registered);
        assertTrue(unsupported.isEmpty());
        auth.onSessionReady("session-1");
        assertEquals(1, asked.size());
        assertFalse(auth.pendingRequest.get());
        assertNotNull(manager.authSession);

        // An empty reply asks for a new request.
        auth.requestHandler.callback.onSuccess("");
        assertTrue(auth.pendingRequest.get());
    }

    @Test
    public void destroyUnbindsTheServiceAfterItsProcessDied() {
        OneDtAuthDecorator auth = newAuth(new IgniteManager());
        ComponentName name = new ComponentName("test.ignite.service", "S");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(name, new Binder());
        auth.start();
        shadowOf(Looper.getMainLooper()).idle();
        auth.onServiceDisconnected(name);
        auth.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().contains(auth));
    }
}
