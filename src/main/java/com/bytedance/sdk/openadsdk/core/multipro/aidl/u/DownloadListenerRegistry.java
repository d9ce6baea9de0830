/*
 * Keeps a process-wide map from creativeId to a RemoteCallbackList of DownloadStateListener. It
 * relays named download events, along with byte counts, a file name and an extra string, to those
 * callbacks. register adds a callback to an id's list, and unregister takes the id's whole list
 * out of the map. dispatch passes events to broadcast, which picks a listener overload by
 * comparing the event name with fixed strings. One event name instead tears the id down as
 * unregister does. register, unregister and broadcast are synchronized on the instance, so their
 * map updates and broadcasts do not overlap through it.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.u;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.BaseAidlStub;
import com.bytedance.sdk.openadsdk.core.DownloadStateListener;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Same event relay for DownloadStateListener callbacks. Here a creativeId can hold several
 * callbacks, and every teardown path ends in notifyAndKill(list).
 */
public class DownloadListenerRegistry extends BaseAidlStub {

    /**
     * Volatile so that double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile DownloadListenerRegistry instance = null;
    /**
     * The synchronized map guards single calls only. The get-then-put steps in register rely on
     * register itself being synchronized.
     */
    private static Map<String, RemoteCallbackList<DownloadStateListener>> listenersById = Collections.synchronizedMap(new HashMap<>());

    public static DownloadListenerRegistry getInstance() {
        if (instance == null) {
            synchronized (DownloadListenerRegistry.class) {
                if (instance == null) {
                    instance = new DownloadListenerRegistry();
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized void register(String creativeId, DownloadStateListener callback) throws RemoteException {
        // Each list passed to notifyAndKill is first removed from the map, so any list found here
        // has not been killed. That is why the result of register is not checked, unlike in the
        // creative registry.
        RemoteCallbackList<DownloadStateListener> callbackList = listenersById.get(creativeId);
        if (callbackList == null) {
            callbackList = new RemoteCallbackList<>();
        }
        callbackList.register(callback);
        // For a new list this adds the mapping; for an existing one it stores the same list again.
        listenersById.put(creativeId, callbackList);

        LogUtils.w(decrypt_string.decrypt(new int[]{37514,206,199,198,227,232,199,235,228,235,237,239,248,}), decrypt_string.decrypt(new int[]{37796,197,205,192,200,132,214,193,195,205,215,208,193,214,240,240,229,212,212,224,203,211,202,200,203,197,192,232,205,215,208,193,202,193,214,136,132,201,197,208,193,214,205,197,200,233,192,145,158,}) + creativeId);
        LogUtils.w(decrypt_string.decrypt(new int[]{37514,206,199,198,227,232,199,235,228,235,237,239,248,}), decrypt_string.decrypt(new int[]{13354,75,67,78,70,10,88,79,77,67,89,94,79,88,126,126,107,90,90,110,69,93,68,70,69,75,78,102,67,89,94,79,68,79,88,6,10,71,102,67,89,94,79,68,79,88,103,75,90,10,89,67,80,79,16,}) + listenersById.size());
    }

    @Override
    public synchronized void unregister(String creativeId, DownloadStateListener callback) throws RemoteException {
        if (listenersById == null) {
            LogUtils.w(decrypt_string.decrypt(new int[]{50119,131,138,139,174,165,138,166,169,166,160,162,181,}), decrypt_string.decrypt(new int[]{13533,188,180,185,177,253,168,179,175,184,186,180,174,169,184,175,137,137,156,173,173,153,178,170,179,177,178,188,185,145,180,174,169,184,179,184,175,253,176,145,180,174,169,184,179,184,175,144,188,173,253,224,253,179,168,177,177,241,253,176,188,169,184,175,180,188,177,144,185,232,231,}) + creativeId);
            return;
        }
        RemoteCallbackList<DownloadStateListener> callbackList = listenersById.remove(creativeId);
        // An id that was never registered, or was already removed, only logs. A second unregister
        // for the same id therefore changes nothing.
        if (callbackList == null) {
            LogUtils.w(decrypt_string.decrypt(new int[]{50119,131,138,139,174,165,138,166,169,166,160,162,181,}), decrypt_string.decrypt(new int[]{23877,36,44,33,41,101,48,43,55,32,34,44,54,49,32,55,17,17,4,53,53,1,42,50,43,41,42,36,33,9,44,54,49,32,43,32,55,101,38,39,54,101,120,101,43,48,41,41,105,101,40,36,49,32,55,44,36,41,8,33,112,127,}) + creativeId);
            return;
        }
        notifyAndKill(callbackList);

        LogUtils.w(decrypt_string.decrypt(new int[]{50119,131,138,139,174,165,138,166,169,166,160,162,181,}), decrypt_string.decrypt(new int[]{1039,110,102,107,99,47,122,97,125,106,104,102,124,123,106,125,91,91,78,127,127,75,96,120,97,99,96,110,107,67,102,124,123,106,97,106,125,35,47,98,110,123,106,125,102,110,99,66,107,58,53,}) + creativeId);
        LogUtils.w(decrypt_string.decrypt(new int[]{50119,131,138,139,174,165,138,166,169,166,160,162,181,}), decrypt_string.decrypt(new int[]{4598,151,159,146,154,214,131,152,132,147,145,159,133,130,147,132,162,162,183,134,134,178,153,129,152,154,153,151,146,186,159,133,130,147,152,147,132,218,214,155,186,159,133,130,147,152,147,132,187,151,134,214,133,159,140,147,204,}) + listenersById.size());
    }

    @Override
    public void dispatch(String creativeId, String methodName, long totalBytes, long currentBytes, String fileName, String extra) throws RemoteException {
        broadcast(creativeId, methodName, totalBytes, currentBytes, fileName, extra);
    }

    /**
     * Synchronized because a RemoteCallbackList allows only one open broadcast at a time. Without
     * it, two dispatches for the same id could collide in beginBroadcast.
     */
    private synchronized void broadcast(String creativeId, String methodName, long totalBytes, long currentBytes, String fileName, String extra) {
        if (listenersById == null) return;
        RemoteCallbackList<DownloadStateListener> callbackList = null;
        try {
            // This event is not broadcast item by item. It returns right after the teardown, so
            // none of the per-event branches below run for it.
            if (decrypt_string.decrypt(new int[]{16853,167,176,182,172,182,185,176,135,176,166,}).equals(methodName)) {
                // remove returns null when the id was never registered or was already torn down,
                // and notifyAndKill(list) returns at once for null.
                notifyAndKill(listenersById.remove(creativeId));

                LogUtils.w(decrypt_string.decrypt(new int[]{18475,111,102,103,66,73,102,74,69,74,76,78,89,}), decrypt_string.decrypt(new int[]{7275,10,2,15,7,75,14,19,14,8,30,31,14,38,30,7,31,2,59,25,4,8,14,24,24,42,27,27,47,4,28,5,7,4,10,15,40,10,7,7,41,10,8,0,75,25,14,8,18,8,7,14,75,25,14,24,71,75,6,10,31,14,25,2,10,7,38,15,94,81,}) + creativeId);
                LogUtils.w(decrypt_string.decrypt(new int[]{9614,202,195,194,231,236,195,239,224,239,233,235,252,}), decrypt_string.decrypt(new int[]{60810,235,227,238,230,170,239,242,239,233,255,254,239,199,255,230,254,227,218,248,229,233,239,249,249,203,250,250,206,229,253,228,230,229,235,238,201,235,230,230,200,235,233,225,170,248,239,233,243,233,230,239,170,248,239,249,166,170,231,198,227,249,254,239,228,239,248,199,235,250,170,249,227,240,239,239,176,}) + listenersById.size());
                return;
            }
            callbackList = listenersById.get(creativeId);
            if (callbackList == null) return;
            // beginBroadcast snapshots the callbacks registered at this moment and returns their
            // count. Callbacks registered during the loop are not reached by this event.
            int count = callbackList.beginBroadcast();
            for (int i = 0; i < count; i++) {
                try {
                    DownloadStateListener callback = callbackList.getBroadcastItem(i);
                    if (callback == null) continue;
                    // Each name selects a different listener method or overload. A name matching
                    // none of them calls nothing, but the list is still opened and closed.
                    if (decrypt_string.decrypt(new int[]{53940,219,218,253,208,216,209,}).equals(methodName)) {
                        callback.u();
                    } else if (decrypt_string.decrypt(new int[]{18704,127,126,84,127,103,126,124,127,113,116,81,115,100,121,102,117,}).equals(methodName)) {
                        // totalBytes, currentBytes, fileName and extra pass through unchanged; no
                        // value is derived or checked here.
                        callback.u(totalBytes, currentBytes, fileName, extra);
                    } else if (decrypt_string.decrypt(new int[]{38106,181,180,158,181,173,180,182,181,187,190,138,187,175,169,191,190,}).equals(methodName)) {
                        callback.f(totalBytes, currentBytes, fileName, extra);
                    } else if (decrypt_string.decrypt(new int[]{62806,57,56,18,57,33,56,58,57,55,50,16,55,63,58,51,50,}).equals(methodName)) {
                        callback.z(totalBytes, currentBytes, fileName, extra);
                    } else if (decrypt_string.decrypt(new int[]{19422,177,176,154,177,169,176,178,177,191,186,152,183,176,183,173,182,187,186,}).equals(methodName)) {
                        // This call drops currentBytes, and the next one passes only fileName
                        // and extra.
                        callback.u(totalBytes, fileName, extra);
                    } else if (decrypt_string.decrypt(new int[]{30534,41,40,15,40,53,50,39,42,42,35,34,}).equals(methodName)) {
                        callback.u(fileName, extra);
                    }
                } catch (Throwable e) {
                    LogUtils.e(decrypt_string.decrypt(new int[]{15767,218,226,251,227,254,199,229,248,244,242,228,228,}), decrypt_string.decrypt(new int[]{18200,89,104,104,92,119,111,118,116,119,121,124,84,113,107,108,125,118,125,106,85,121,118,121,127,125,106,81,117,104,116,56,85,109,116,108,113,72,106,119,123,125,107,107,41,34,56,}) + methodName + decrypt_string.decrypt(new int[]{34348,12,88,68,94,67,91,95,12,105,84,79,73,92,88,69,67,66,12,22,}), e);
                }
            }
            callbackList.finishBroadcast();
        } catch (Throwable e) {
            // Errors outside the per-callback loop are logged and swallowed here, so dispatch does
            // not throw to its caller from broadcast.
            LogUtils.e(decrypt_string.decrypt(new int[]{49142,187,131,154,130,159,166,132,153,149,147,133,133,}), decrypt_string.decrypt(new int[]{43654,199,246,246,194,233,241,232,234,233,231,226,202,239,245,242,227,232,227,244,203,231,232,231,225,227,244,207,235,246,234,166,203,243,234,242,239,214,244,233,229,227,245,245,180,188,166,}) + methodName + decrypt_string.decrypt(new int[]{60424,40,124,96,122,103,127,123,40,77,112,107,109,120,124,97,103,102,40,50,}), e);
        }
    }

    /**
     * Both callers pass a list they have just removed from the map. No later broadcast can reach
     * it, so this is the last notice its callbacks get. It is not synchronized itself, but runs
     * only inside the synchronized unregister and broadcast.
     */
    private void notifyAndKill(RemoteCallbackList<DownloadStateListener> callbackList) {
        // remove returns null for an unknown id, so a null here just means there is nothing to
        // tear down.
        if (callbackList == null) return;
        try {
            int count = callbackList.beginBroadcast();
            for (int i = 0; i < count; i++) {
                try {
                    DownloadStateListener callback = callbackList.getBroadcastItem(i);
                    if (callback != null) {
                        // The no-argument z() is the teardown notice. It is a different overload
                        // from the four-argument z used for a progress event in broadcast.
                        callback.z();
                    }
                } catch (Throwable e) {
                    LogUtils.e(decrypt_string.decrypt(new int[]{17854,243,203,210,202,215,238,204,209,221,219,205,205,}), decrypt_string.decrypt(new int[]{29286,20,3,5,31,5,10,3,52,3,21,87,70,18,14,20,9,17,70,35,30,5,3,22,18,15,9,8,70,92,70,}), e);
                }
            }
            // finishBroadcast must close the open broadcast before kill. kill then unregisters
            // every callback and makes any later register on this list return false.
            callbackList.finishBroadcast();
            callbackList.kill();
        } catch (Throwable e) {
            // Any failure in the teardown is logged and swallowed, so unregister and broadcast
            // still return normally.
            LogUtils.e(decrypt_string.decrypt(new int[]{17854,243,203,210,202,215,238,204,209,221,219,205,205,}), decrypt_string.decrypt(new int[]{12473,203,220,218,192,218,213,220,235,220,202,139,153,205,209,203,214,206,153,252,193,218,220,201,205,208,214,215,153,131,153,}), e);
        }
    }
}
