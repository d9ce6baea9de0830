/*
 * Keeps a process-wide map from creativeId to a RemoteCallbackList of CreativeEventListener, and
 * relays named events to the callbacks in it. register adds a callback to an id's list. dispatch
 * hands the id and an event name to broadcast. broadcast looks up the list, walks it between
 * beginBroadcast and finishBroadcast, and picks the listener method by comparing the name with
 * fixed strings. register and broadcast are synchronized on the instance, so callers that go
 * through getInstance never run a registration and a broadcast at the same time.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.u;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.BaseAidlStub;
import com.bytedance.sdk.openadsdk.core.CreativeEventListener;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton that keeps one remote callback list per creativeId and forwards named events to the
 * CreativeEventListener callbacks in it. The map is static, so every caller in this process shares it.
 */
public class CreativeEventRegistry extends BaseAidlStub {

    /**
     * Volatile so that double-checked locking in getInstance never hands another thread a
     * reference to a half-built object.
     */
    private static volatile CreativeEventRegistry instance = null;
    private static Map<String, RemoteCallbackList<CreativeEventListener>> listenersById = Collections.synchronizedMap(new HashMap<>());

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two racing threads from each creating an instance.
     */
    public static CreativeEventRegistry getInstance() {
        if (instance == null) {
            synchronized (CreativeEventRegistry.class) {
                if (instance == null) {
                    instance = new CreativeEventRegistry();
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized void register(String creativeId, CreativeEventListener callback) throws RemoteException {
        // A registration joins the existing list for the creativeId; a fresh list is built only
        // when there is none or the existing one has been killed.
        RemoteCallbackList<CreativeEventListener> callbackList = listenersById.get(creativeId);
        // RemoteCallbackList.register also returns false when the callback's binder is already
        // dead. In that case the existing list is replaced too, and its other callbacks leave the
        // map.
        if (callbackList == null || !callbackList.register(callback)) {
            callbackList = new RemoteCallbackList<>();
            callbackList.register(callback);
            listenersById.put(creativeId, callbackList);
        }
    }


    @Override
    public void dispatch(String creativeId, String methodName) throws RemoteException {
        broadcast(creativeId, methodName);
    }


    /**
     * Synchronized because a RemoteCallbackList allows only one broadcast at a time:
     * beginBroadcast throws IllegalStateException while another broadcast on the same list is
     * open.
     */
    private synchronized void broadcast(String creativeId, String methodName) {
        RemoteCallbackList<CreativeEventListener> callbackList = null;
        try {
            if (listenersById == null) return;
            // one event takes the list out of the map, another kills it after the broadcast
            if (decrypt_string.decrypt(new int[]{39562,248,239,233,243,233,230,239,216,239,249,}).equals(methodName)) {
                callbackList = listenersById.remove(creativeId);
            } else {
                callbackList = listenersById.get(creativeId);
            }
            if (callbackList == null) return;
            // beginBroadcast snapshots the registered callbacks and returns their count.
            // getBroadcastItem(i) is valid for 0..count-1 until finishBroadcast.
            int count = callbackList.beginBroadcast();
            for (int i = 0; i < count; i++) {
                try {
                    CreativeEventListener callback = callbackList.getBroadcastItem(i);
                    if (callback == null) continue;
                    // An event name that matches none of these strings calls nothing on any
                    // callback, but the list is still opened and closed.
                    if (decrypt_string.decrypt(new int[]{46005,218,219,244,209,230,221,218,194,}).equals(methodName)) {
                        callback.f();
                    } else if (decrypt_string.decrypt(new int[]{32336,63,62,17,52,19,60,63,35,53,}).equals(methodName)) {
                        callback.it();
                    } else if (decrypt_string.decrypt(new int[]{39080,199,198,254,193,204,205,199,235,199,197,216,196,205,220,205,}).equals(methodName)) {
                        callback.ci();
                    } else if (decrypt_string.decrypt(new int[]{13755,212,213,232,208,210,203,203,222,223,237,210,223,222,212,}).equals(methodName)) {
                        callback.ln();
                    } else if (decrypt_string.decrypt(new int[]{12868,43,42,5,32,18,45,32,33,43,6,37,54,7,40,45,39,47,}).equals(methodName)) {
                        callback.z();
                    } else if (decrypt_string.decrypt(new int[]{53765,119,96,102,124,102,105,96,87,96,118,}).equals(methodName)) {
                        callback.u();
                    }
                } catch (Throwable e) {
                    LogUtils.e(decrypt_string.decrypt(new int[]{48354,175,151,142,150,139,178,144,141,129,135,145,145,}), decrypt_string.decrypt(new int[]{31824,54,37,60,60,3,51,34,53,53,62,98,112,61,53,36,56,63,52,112,}) + methodName + decrypt_string.decrypt(new int[]{40094,190,234,246,236,241,233,237,190,219,230,253,251,238,234,247,241,240,190,164,}), e);
                }
            }
            callbackList.finishBroadcast();
            // After kill, register on this list returns false. That is why register builds a fresh
            // list when it finds this one.
            if (decrypt_string.decrypt(new int[]{5212,46,57,63,37,63,48,57,14,57,47,}).equals(methodName)) {
                callbackList.kill();
            }
        } catch (Throwable e) {
            // Every error is logged here and swallowed, so dispatch does not throw to its caller
            // from broadcast.
            LogUtils.e(decrypt_string.decrypt(new int[]{30245,104,80,73,81,76,117,87,74,70,64,86,86,}), decrypt_string.decrypt(new int[]{14476,234,249,224,224,223,239,254,233,233,226,189,172,225,233,248,228,227,232,172,}) + methodName + decrypt_string.decrypt(new int[]{22125,77,25,5,31,2,26,30,77,40,21,14,8,29,25,4,2,3,77,87,}), e);
        }
    }

}
