/*
 * Binds one ad model to a download flow. The constructor builds a download model, controller and
 * tracker from the ad and pushes their state across the shared Bridge. Later calls re-send that
 * state, register callbacks, or dispatch a click through a parameter map. The params map is shared
 * state: the setter methods and putTrackingParams write into it, and each click merges it into the
 * map it dispatches. Callbacks registered in another process are kept in eventListeners and
 * released by flushPendingEvents, either at once or when a per-activity callback runs. it() is the
 * teardown step: it reports the download URL if a state send is still pending, releases the ids
 * added through u(int, handler) and drops the context reference.
 */
package com.bytedance.sdk.openadsdk.core.oe.z;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.core.device.jq;
import com.bytedance.sdk.openadsdk.core.device.sc;
import com.bytedance.sdk.openadsdk.core.device.u;
import com.bytedance.sdk.openadsdk.core.ag_2;
import com.bytedance.sdk.openadsdk.core.c_2;
import com.bytedance.sdk.openadsdk.core.d_2;
import com.bytedance.sdk.openadsdk.core.download.report.f;
import com.bytedance.sdk.openadsdk.core.oe.reward.z;
import com.bytedance.sdk.openadsdk.core.settings.r;
import com.bytedance.sdk.openadsdk.core.DownloadStateListener;
import com.common.decrypt_string;
import com.bytedance.sdk.openadsdk.downloadnew.core.ITTDownloadAdapter;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadController;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class oe extends ln  {
    // 下载状态跟踪
    f downloadTracker;
    /**
     * Key for cross-process listener registration, built from adModel.hashCode() and adModel.zp();
     * the click path looks up extra entries with the same expression, so the two must stay in
     * step.
     */
    private final String processTag;

    // 下载模型
    private DownloadModel downloadModel;
    // 下载控制
    private AdDownloadController downloadController;
    // 上下文引用
    protected WeakReference<Context> contextRef;
    // 广告模型
    protected r adModel;
    protected Bridge bridge;
    protected volatile boolean isVisible = false;
    // tag
    protected String tag;
    // 已注册事件日志处理器的id
    private HashSet<Integer> pendingIds;
    // 事件监听列表集合
    private List<DownloadStateListener> eventListeners;
    // 参数表
    private Map<String, Object> params;
    // 回调
    private volatile Runnable activityCallback;
    private boolean paused;
    /**
     * Set by each sendDownloadState and cleared by reportDownloadUrl or ln(); reportDownloadUrl
     * only calls the bridge while it is set, so the URL is reported at most once per state send.
     */
    private final AtomicBoolean reportPending = new AtomicBoolean(false);

    /**
     * Created lazily by d(); volatile so that the double-checked locking there publishes a fully
     * built instance to other threads.
     */
    private volatile z bridgeHandler;

    /**
     * The tag falls back first to a value derived from the ad, then to a fixed string, so it is
     * not empty afterwards. When adModel.xk() is null the constructor returns early, leaving
     * downloadTracker, downloadModel and downloadController null and sending no initial state;
     * xz() copes with this by returning 1.
     */
    public oe(Context context, r adModel, String tag) {
        this.params = new HashMap<>();
        this.eventListeners = new CopyOnWriteArrayList<>();
        this.contextRef = new WeakReference<>(context);
        this.adModel = adModel;
        bridge = d_2.it().st();
        this.tag = TextUtils.isEmpty(tag) ? jq.f(adModel) : tag;
        this.tag = TextUtils.isEmpty(this.tag) ?
                decrypt_string.decrypt(new int[]{24616, 77, 69, 74, 77, 76, 77, 76, 119, 73, 76}) : this.tag;
        this.processTag = adModel.hashCode() + adModel.zp();
        com.bytedance.sdk.openadsdk.core.oz.it eventInfo = adModel.xk();
        if (eventInfo == null) return;
        // Seeds the global context only when none is set yet, so getContext() has a fallback once
        // the weak reference clears.
        if (ag_2.getContext() == null) {
            ag_2.u(context);
        }
        this.downloadTracker = new f(this.processTag, eventInfo.z());
        this.downloadModel = com.bytedance.sdk.openadsdk.core.oe.z.f.z.u(this.tag, adModel, null).build();
        this.downloadController = com.bytedance.sdk.openadsdk.core.oe.z.f.z.u(adModel).build();
        // Sends the first state, and is only reached once the model and controller above exist.
        u();
    }

    @Override
    public void u() {
        sendDownloadState();
    }

    /**
     * Same as u(), except it first seeds the global context from getContext(); if both the
     * reference and the global context are gone, nothing is seeded.
     */
    @Override
    public void f() {
        if (ag_2.getContext() == null) {
            ag_2.u(getContext());
        }
        sendDownloadState();
    }

    /**
     * reportDownloadUrl must run before contextRef is cleared, because it ends in
     * resumeDownloadCallback, which returns immediately when contextRef is null and would then
     * never flush the cross-process listeners.
     */
    @Override
    public void it() {
        if (this.downloadTracker != null) {
            this.downloadTracker.f();
        }
        reportDownloadUrl();
        if (this.pendingIds != null && this.pendingIds.size() > 0) {
            // The ids are copied and pendingIds emptied before the background task starts, so ids
            // added later are kept for a later teardown instead of being iterated while they
            // change; it.remove only empties the copy.
            HashSet<Integer> hashSet = new HashSet<>();
            hashSet.addAll(this.pendingIds);
            this.pendingIds.clear();
            Iterator<Integer> it = hashSet.iterator();
            com.bytedance.sdk.openadsdk.ey.x.u(new com.bytedance.sdk.component.dr.oe(decrypt_string.decrypt(new int[]{24184, 10, 29, 21, 23, 14, 29, 39, 20, 23, 31, 39, 16, 25, 22, 20, 28, 29, 10}
            )) {
                @Override
                public void run() {
                    while (it.hasNext()) {
                        int nextId = it.next().intValue();
                        if (bridge != null) {
                            bridge.call(3, com.bykv.u.u.u.u.f.u(1).u(0, new sc<>()
                                    .u(decrypt_string.decrypt(new int[]{22139, 19, 18, 31}), Integer.valueOf(nextId))).f(), Void.class);
                        }
                        it.remove();
                    }
                }
            });
        }
        // Cleared last; after this, getContext() falls back to the global context.
        if (this.contextRef != null) {
            this.contextRef.clear();
            this.contextRef = null;
        }
    }

    @Override
    public void u(Activity activity) {
        if (activity == null) return;
        this.contextRef = new WeakReference<>(activity);
        sendDownloadState();
    }

    @Override
    public int xz() {
        // Returns 1 when construction ended early and no tracker exists; otherwise the tracker
        // supplies the value.
        if (this.downloadTracker == null) return 1;
        return this.downloadTracker.u();
    }

    /**
     * These overrides report no handling: the boolean ones return false and the void ones do
     * nothing.
     */
    @Override
    public boolean u(boolean back) {
        return false;
    }

    @Override
    public boolean lb() {
        return false;
    }

    @Override
    public void z() {}

    @Override
    public void u(Message msg) {}

    @Override
    public boolean f(JSONObject event) {
        return false;
    }
    @Override
    public boolean x() {
        return false;
    }

    /**
     * Chooses between deferring and flushing. If the current context is an Activity for which
     * d_2.it().u(activity) is true, the flush waits for a callback on that activity; any other
     * context, including the global fallback, flushes at once. A null contextRef skips both, so
     * nothing is flushed.
     */
    private void resumeDownloadCallback() {
        // 检查Context是否可用
        if (contextRef == null) return;

        Context localContext = getContext();
        Activity activity = localContext instanceof Activity ? (Activity) localContext : null;
        if (activity != null && d_2.it().u(activity)) {
            registerActivityCallback(activity);
        } else {
            flushPendingEvents();
        }
    }

    /**
     * At most one callback is outstanding: while one is registered, further calls do nothing, and
     * the runnable clears the field after flushing so the next call can register again. If
     * d_2.it().z() returns null, nothing is registered and nothing flushes.
     */
    private void registerActivityCallback(Activity activity) {
        u tracker = d_2.it().z();
        if (tracker == null) return;
        if (activityCallback == null) {
            activityCallback = new Runnable() {
                @Override
                public void run() {
                    flushPendingEvents();
                    activityCallback = null;
                }
            };
            tracker.u(activity, activityCallback);
        }
    }

    /**
     * Synchronized with sendDownloadState so the flag check and reset cannot interleave with a
     * state send setting it. Example: after one sendDownloadState, the first call reports the URL
     * and clears the flag; a second call skips the bridge but still runs resumeDownloadCallback.
     */
    private void reportDownloadUrl() {
        synchronized (this) {
            if (this.reportPending != null && this.reportPending.get()) {
                this.reportPending.set(false);
                if (bridge != null) {
                    bridge.call(4,
                            com.bykv.u.u.u.u.f.u(1).u(0, new sc<>()
                                    .u(decrypt_string.decrypt(new int[]{56518, 174, 167, 181, 174, 133, 169, 162, 163}), Integer.valueOf(hashCode())).u(decrypt_string.decrypt(new int[]{58955, 47, 36, 60, 37, 39, 36, 42, 47, 30, 57, 39}), this.downloadModel != null ? this.downloadModel.getDownloadUrl() : decrypt_string.decrypt(new int[]{54201}))).f(), Void.class);
                }
            }
            resumeDownloadCallback();
        }
    }

    /**
     * Refreshes params before the bridge call so the map holds the current model, controller and
     * tracker, then marks a URL report as pending. This object's hashCode is the identity the
     * bridge receives here and in the URL report.
     */
    private void sendDownloadState() {
        synchronized (this) {
            putTrackingParams();
            this.reportPending.set(true);
            if (bridge != null) {
                bridge.call(5, com.bykv.u.u.u.u.f.u().u(0, new sc<>().u(decrypt_string.decrypt(new int[]{57701, 13, 4, 22, 13, 38, 10, 1, 0}), Integer.valueOf(hashCode())).u(decrypt_string.decrypt(new int[]{25529, 221, 214, 206, 215, 213, 214, 216, 221, 234, 205, 216, 205, 204, 202, 250, 209, 216, 215, 222, 220, 245, 208, 202, 205, 220, 215, 220, 203}), this.downloadTracker).u(decrypt_string.decrypt(new int[]{19712, 100, 111, 119, 110, 108, 111, 97, 100, 77, 111, 100, 101, 108}), this.downloadModel)).f(), Void.class);
            }
        }
    }

    /**
     * Overwrites the same keys on each call. The callback entry re-runs u(context, adModel, tag)
     * with the context current when it is invoked, not when it was stored.
     */
    private void putTrackingParams() {
        this.params.put(decrypt_string.decrypt(new int[]{26959, 43, 32, 56, 33, 35, 32, 46, 43, 16, 34, 32, 43, 42, 35}), this.downloadModel);
        this.params.put(decrypt_string.decrypt(new int[]{17505, 5, 14, 22, 15, 13, 14, 0, 5, 62, 2, 14, 15, 21, 19, 14, 13, 13, 4, 19}), this.downloadController);
        com.bytedance.sdk.openadsdk.core.oz.it eventInfo = this.adModel.xk();
        if (eventInfo != null) {
            this.params.put(decrypt_string.decrypt(new int[]{34379, 47, 36, 60, 37, 39, 36, 42, 47, 20, 62, 57, 39}), eventInfo.f());
        }
        this.params.put(decrypt_string.decrypt(new int[]{58903, 115, 120, 96, 121, 123, 120, 118, 115, 72, 100, 99, 118, 99, 98, 100, 72, 123, 126, 100, 99, 114, 121, 114, 101}), this.downloadTracker);
        this.params.put(decrypt_string.decrypt(new int[]{18120, 173, 190, 173, 166, 188, 151, 188, 169, 175}), this.tag);
        this.params.put(decrypt_string.decrypt(new int[]{49647, 139, 134, 142, 131, 128, 136, 176, 155, 128, 176, 131, 142, 129, 139, 134, 129, 136, 176, 159, 142, 136, 138, 176, 140, 128, 129, 153, 138, 157, 155}), new com.bytedance.sdk.openadsdk.core.lb.u.u.u_2() {
            @Override
            public boolean u(Map<String, Object> map) {
                return oe.this.u(oe.this.getContext(), oe.this.adModel, oe.this.tag);
            }
        });
        this.params.put(decrypt_string.decrypt(new int[]{7361, 165, 174, 182, 175, 173, 174, 160, 165, 158, 177, 174, 177, 180, 177, 158, 172, 160, 175, 160, 166, 164, 179}), d());
    }

    /**
     * Click dispatch, which does nothing when the static check fails. The order of puts decides
     * which value wins when keys repeat: entries written before putAll(params) can be overridden
     * by params, while the entries written after it replace whatever params held.
     */
    @Override
    public void u(JSONObject clickCreativeInfo) {
        if (!com.bytedance.sdk.openadsdk.core.lb.u.it.u.u()) return;
        jq.ey();
        Map<String, Object> map = new HashMap<>();
        map.put(decrypt_string.decrypt(new int[]{11317, 88, 84, 65, 80, 71, 92, 84, 89, 106, 88, 80, 65, 84}), this.adModel);
        map.put(decrypt_string.decrypt(new int[]{56856, 123, 119, 118, 108, 125, 96, 108}), getContext());
        map.put(decrypt_string.decrypt(new int[]{47549, 212, 206, 226, 208, 220, 207, 214, 216, 201, 226, 222, 210, 203, 216, 207, 201}), ci());
        map.put(decrypt_string.decrypt(new int[]{56863, 123, 112, 104, 113, 115, 112, 126, 123, 64, 114, 112, 123, 122, 115}), this.downloadModel);
        map.put(decrypt_string.decrypt(new int[]{53759, 155, 144, 136, 145, 147, 144, 158, 155, 160, 156, 144, 145, 139, 141, 144, 147, 147, 154, 141}), this.downloadController);
        com.bytedance.sdk.openadsdk.core.oz.it eventInfo = this.adModel.xk();
        if (eventInfo != null) {
            map.put(decrypt_string.decrypt(new int[]{21067, 47, 36, 60, 37, 39, 36, 42, 47, 20, 62, 57, 39}), eventInfo.f());
        }
        // Values stored through u(int), ci(boolean), z(boolean) and it(boolean) reach the
        // dispatched map here.
        map.putAll(this.params);
        map.put(decrypt_string.decrypt(new int[]{28849, 213, 222, 198, 223, 221, 222, 208, 213, 238, 194, 197, 208, 197, 196, 194, 238, 221, 216, 194, 197, 212, 223, 212, 195}), this.downloadTracker);
        map.put(decrypt_string.decrypt(new int[]{40985, 124, 111, 124, 119, 109, 70, 109, 120, 126}), this.tag);
        map.put(decrypt_string.decrypt(new int[]{43323, 72, 84, 78, 73, 88, 94}), jq.u(this.tag));
        map.put(decrypt_string.decrypt(new int[]{16467, 55, 58, 50, 63, 60, 52, 12, 39, 60, 12, 63, 50, 61, 55, 58, 61, 52, 12, 35, 50, 52, 54, 12, 48, 60, 61, 37, 54, 33, 39}), new com.bytedance.sdk.openadsdk.core.lb.u.u.u_2() {
            @Override
            public boolean u(Map<String, Object> map) {
                return oe.this.u(oe.this.getContext(), oe.this.adModel, oe.this.tag);
            }
        });
        map.put(decrypt_string.decrypt(new int[]{39263, 59, 48, 40, 49, 51, 48, 62, 59, 0, 47, 48, 47, 42, 47, 0, 50, 62, 49, 62, 56, 58, 45}
        ), d());
        // Extra entries looked up by the same expression as processTag are merged near the end, so
        // they override any earlier entry with the same key.
        map.putAll(com.bytedance.sdk.component.oe.ci.u_2.u().u(adModel.hashCode() + adModel.zp()));
        map.put(decrypt_string.decrypt(new int[]{53388, 239, 227, 226, 250, 233, 254, 248, 211, 234, 254, 227, 225, 211, 232, 227, 251, 226, 224, 227, 237, 232, 233, 254}
        ), true);
        com.bytedance.sdk.openadsdk.core.lb.u.it.u.u(adModel, new HashMap(), decrypt_string.decrypt(new int[]{61107, 208, 223, 218, 208, 216, 246, 197, 214, 221, 199}
        ), map, this.tag);
    }

    @Override
    public void ln() {
        if (this.reportPending != null) this.reportPending.set(false);
        if (bridge != null) {
            bridge.call(8, com.bykv.u.u.u.u.f.u().u(0, new sc<>()
                    .u(decrypt_string.decrypt(new int[]{64540, 120, 115, 107, 114, 112, 115, 125, 120, 73, 110, 112}),
                            this.downloadModel != null ? this.downloadModel.getDownloadUrl() : decrypt_string.decrypt(new int[]{46438}))
                    .u(decrypt_string.decrypt(new int[]{48190, 88, 81, 76, 93, 91}), true)).f(), Void.class);
        }
        sendDownloadState();
    }

    @Override
    public void u(r adModel, JSONObject object) {
        // The adModel argument is ignored; the click uses the model from construction. Since
        // getContext() falls back to the global context, this returns early only when both are
        // unavailable.
        if (getContext() == null)
        {
            return;
        }

        u(object);
    }
    /**
     * 获取上下文
     * @return 上下文
     */
    protected Context getContext() {
        // Falls back to the global context when the reference was never set, was cleared by
        // teardown, or its referent was collected; a Throwable from the lookup falls back the same
        // way.
        try {
            if (this.contextRef == null)  return ag_2.getContext();
            Context context = this.contextRef.get();
            return context == null ? ag_2.getContext(): context;
        } catch ( Throwable th) {
            return ag_2.getContext();
        }
    }


    @Override
    public z d() {
        if (this.bridgeHandler == null) {
            synchronized (this) {
                if (this.bridgeHandler == null) {
                    this.bridgeHandler = new z(getContext(), adModel);
                }
            }
        }
        return this.bridgeHandler;
    }

    @Override
    public boolean ci() {
        // Only mode 2 counts; a missing controller, as after an early constructor return, gives
        // false.
        return this.downloadController != null && this.downloadController.getDownloadMode() == 2;
    }

    @Override
    public void u(com.bytedance.sdk.openadsdk.core.oe.f.u controllerCallback) {
        // Defaults to also registering the callback in the other process.
        u(controllerCallback, true);
    }
    @Override
    public void u(com.bytedance.sdk.openadsdk.core.oe.f.u controllerCallback, boolean sendToProcess) {
        if (controllerCallback == null)  return;
        if (this.downloadTracker != null)  this.downloadTracker.u(controllerCallback);
        if (sendToProcess)  sendToMultiProcess(controllerCallback);
        sendDownloadState();
    }

    /**
     * Runs only in multi-process mode, on an executor because it makes a remote call. The wrapper
     * is added to eventListeners only after remote registration succeeds, so flushPendingEvents
     * releases only registered listeners; on a RemoteException or a missing service the wrapper is
     * dropped.
     */
    private void sendToMultiProcess(final com.bytedance.sdk.openadsdk.core.oe.f.u callback) {
        if (com.bytedance.sdk.openadsdk.core.multipro.f_2.z() && callback != null) {
            com.bytedance.sdk.component.dr.lb.z().execute(new Runnable() {
                @Override
                public  void run() {
                    com.bytedance.sdk.openadsdk.core.multipro.aidl.u_2 factory = com.bytedance.sdk.openadsdk.core.multipro.aidl.u_2.u(ag_2.getContext());
                    com.bytedance.sdk.openadsdk.core.multipro.aidl.f.ln n = new com.bytedance.sdk.openadsdk.core.multipro.aidl.f.ln(callback);
                    c_2 remoteAdService = com.bytedance.sdk.openadsdk.core.multipro.aidl.u.DownloadListenerRegistry.u(factory.u(3));
                    if (remoteAdService != null) {
                        try {
                            remoteAdService.u(processTag, n);
                            synchronized (eventListeners) {
                                eventListeners.add(n);
                            }
                        } catch (RemoteException e) { e.printStackTrace();  }
                    }
                }
            });
        }
    }

    /**
     * Each stored wrapper is passed to the remote f call under processTag, and the list is cleared
     * under the same lock, so a listener added concurrently waits and survives for the next flush.
     * If the service is missing the list is kept; if one remote call throws, the loop stops and
     * the list is not cleared.
     */
    private void flushPendingEvents() {
        if (!com.bytedance.sdk.openadsdk.core.multipro.f_2.z())  return;
        com.bytedance.sdk.component.dr.lb.z().execute(new Runnable() {
            @Override
            public  void run() {
                c_2 remoteAdService =
                        com.bytedance.sdk.openadsdk.core.multipro.aidl.u.DownloadListenerRegistry.u(com.bytedance.sdk.openadsdk.core.multipro.aidl.u_2.u(ag_2.getContext()).u(3));
                try {
                    synchronized (eventListeners) {
                        if (remoteAdService != null && eventListeners.size() > 0) {
                            for (DownloadStateListener callback : eventListeners) {
                                remoteAdService.f(processTag, callback);
                            }
                            eventListeners.clear();
                        }
                    }
                } catch (RemoteException e) { e.printStackTrace(); }
            }
        });
    }

    @Override
    public void u(int i, ITTDownloadAdapter.OnEventLogHandler onEventLogHandler) {
        if (this.pendingIds == null) { this.pendingIds = new HashSet<>(); }
        this.pendingIds.add(Integer.valueOf(i));
        if (this.bridge != null) {
            ValueSet build = com.bykv.u.u.u.u.f.u().u(0, new sc<>()
                    .u(decrypt_string.decrypt(new int[]{1859, 42, 39}), Integer.valueOf(i))
                    .u(decrypt_string.decrypt(new int[]{64883, 28, 29, 54, 5, 22, 29, 7, 63, 28, 20, 59, 18, 29, 23, 31, 22, 1}), onEventLogHandler)).f();
            this.bridge.call(9, build, Void.class);
        }
    }

    @Override
    public void u(int type) {
        this.params.put(decrypt_string.decrypt(new int[]{6388, 154, 145, 145, 144, 171, 151, 156, 145, 151, 159, 171, 151, 155, 153, 132, 152, 157, 149, 154, 151, 145}), Integer.valueOf(type));
    }

    @Override
    public Map<String, Object> dr() {
        return this.params;
    }

    @Override
    public void ci(boolean convert) {
        this.params.put(decrypt_string.decrypt(new int[]{13312, 99, 111, 110, 118, 101, 114, 116, 95, 102, 114, 111, 109, 95, 108, 97, 110, 100, 105, 110, 103, 95, 112, 97, 103, 101}), convert);
    }

    @Override
    public void ln(boolean visible) {
        this.isVisible = visible;
    }

    @Override
    public void z(boolean b) {
        this.params.put(decrypt_string.decrypt(new int[]{13899, 34, 56, 20, 36, 59, 46, 37, 20, 36, 59, 59, 36, 20, 38, 42, 57, 32, 46, 63, 20, 42, 62, 63, 36, 20, 47, 36, 60, 37, 39, 36, 42, 47}), Boolean.valueOf(b));
    }

    @Override
    public void it(boolean paused) {
        // Kept in a field and mirrored into params so the click map carries it.
        this.paused = paused;
        this.params.put(decrypt_string.decrypt(new int[]{53605, 12, 22, 58, 6, 9, 12, 6, 14, 58, 7, 16, 17, 17, 10, 11}), Boolean.valueOf(paused));
    }
}
