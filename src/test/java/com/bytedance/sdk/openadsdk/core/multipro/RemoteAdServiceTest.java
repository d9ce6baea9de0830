package com.bytedance.sdk.openadsdk.core.multipro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.IBinder;

import com.bytedance.sdk.openadsdk.core.AdEventListener;
import com.bytedance.sdk.openadsdk.core.LifecycleCallback;
import com.bytedance.sdk.openadsdk.core.RemoteAdService;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.BaseAidlStub;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.service.BinderPoolService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoteAdServiceTest {

    /** Another process binds the service, registers a listener under a key and gets one event per registration. */
    @Test
    public void listenerRegisteredThroughBoundServiceFiresOnce() throws Exception {
        BinderPoolService service = Robolectric.buildService(BinderPoolService.class).create().get();
        IBinder pool = service.onBind(new Intent());
        RemoteAdService remote = BaseAidlStub.asInterface(BinderPoolService.query(pool, BinderPoolService.CODE_EVENT_LISTENER));
        assertNotNull(remote);

        final List<String> seen = new ArrayList<>();
        remote.register("page-1", new AdEventListener.Stub() {
            @Override
            public void onEvent() {
                seen.add("event");
            }

            @Override
            public void onAction(String action) {
                seen.add(action);
            }
        });
        remote.dispatch("page-1", "closed");
        remote.dispatch("page-1", "closed");
        assertEquals(1, seen.size());
        assertEquals("closed", seen.get(0));
    }

    /** A page launched for another process answers that process's callback once with its result (2: dismissed). */
    @Test
    public void launchResultReachesCallbackOnce() throws Exception {
        BinderPoolService service = Robolectric.buildService(BinderPoolService.class).create().get();
        RemoteAdService remote = BaseAidlStub.asInterface(
                BinderPoolService.query(service.onBind(new Intent()), BinderPoolService.CODE_LIFECYCLE_CALLBACK));
        final List<String> seen = new ArrayList<>();
        remote.registerCallback("launch-1", new LifecycleCallback.Stub() {
            @Override
            public void onSuccess() {
                seen.add("success");
            }

            @Override
            public void onDismiss() {
                seen.add("dismiss");
            }

            @Override
            public void onFailure() {
                seen.add("failure");
            }
        });
        remote.dispatchCallback("launch-1", 2);
        remote.dispatchCallback("launch-1", 1);
        assertEquals(1, seen.size());
        assertEquals("dismiss", seen.get(0));
    }
}
