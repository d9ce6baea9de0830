package com.bytedance.sdk.openadsdk.core.multipro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.IBinder;

import com.bytedance.sdk.openadsdk.core.AdEventListener;
import com.bytedance.sdk.openadsdk.core.LifecycleCallback;
import com.bytedance.sdk.openadsdk.core.RemoteAdService;
import com.bytedance.sdk.openadsdk.core.DownloadStateListener;
import com.common.decrypt_string;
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

    /** An app download's listeners of other processes (through the bound service) get its events by name until they are dropped, with one last notice. */
    @Test
    public void downloadListenerGetsEventsUntilDropped() throws Exception {
        final List<String> seen = new ArrayList<>();
        DownloadStateListener listener = new DownloadStateListener.Stub() {
            @Override
            public void u() {
                seen.add("u");
            }

            @Override
            public void z() {
                seen.add("last");
            }

            @Override
            public void u(long totalBytes, long currentBytes, String fileName, String extra) {
                seen.add("u4:" + totalBytes + ":" + fileName);
            }

            @Override
            public void f(long totalBytes, long currentBytes, String fileName, String extra) {
            }

            @Override
            public void z(long totalBytes, long currentBytes, String fileName, String extra) {
            }

            @Override
            public void u(long totalBytes, String fileName, String extra) {
            }

            @Override
            public void u(String fileName, String extra) {
            }
        };
        BinderPoolService service = Robolectric.buildService(BinderPoolService.class).create().get();
        RemoteAdService registry = BaseAidlStub.asInterface(
                BinderPoolService.query(service.onBind(new Intent()), BinderPoolService.CODE_DOWNLOAD_LISTENER));
        registry.register("creative-1", listener);
        // the event names as the registry reads them
        registry.dispatch("creative-1", decrypt_string.decrypt(new int[]{53940, 219, 218, 253, 208, 216, 209}), 0, 0, null, null);
        registry.dispatch("creative-1", decrypt_string.decrypt(new int[]{18704, 127, 126, 84, 127, 103, 126, 124, 127, 113, 116, 81, 115, 100, 121, 102, 117}), 30, 2, "{}", "r");
        registry.unregister("creative-1", listener);
        registry.dispatch("creative-1", decrypt_string.decrypt(new int[]{53940, 219, 218, 253, 208, 216, 209}), 0, 0, null, null);
        assertEquals(3, seen.size());
        assertEquals("u", seen.get(0));
        assertEquals("u4:30:{}", seen.get(1));
        assertEquals("last", seen.get(2));
    }
}
