/*
 * Keeps one AdStatusCallback per key and forwards status events to it by action. register stores a
 * fresh one-callback list. dispatch works under the instance lock and reads the key's list; for
 * one removing action it instead takes both that list and the list under
 * MonitorInfo.getLinkedKey(key) out of the map. Each live callback in the key's list gets the
 * method picked by matching action against a chain of decrypted constants. notifyResult and
 * notifyPayload unpack data for the two actions that carry values. The linked list only ever
 * receives onRelease.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2;

import android.os.Bundle;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.ErrorMessages;
import com.bytedance.sdk.openadsdk.core.settings.MonitorInfo;
import com.bytedance.sdk.openadsdk.core.AdStatusCallback;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * AdStatusCallback的管理类
 */
public class StatusCallbackRegistry extends BaseAidlStub {

    private volatile static StatusCallbackRegistry instance = null;

    /**
     * register and dispatch both lock on the instance returned here, so all calls through this
     * singleton are serialized.
     */
    public static StatusCallbackRegistry getInstance() {
        if (instance == null) {
            synchronized (StatusCallbackRegistry.class) {
                if (instance == null) {
                    instance = new StatusCallbackRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * 按key保存的AdStatusCallback
     */
    private static Map<String, RemoteCallbackList<AdStatusCallback>> callbacks =
            Collections.synchronizedMap(new HashMap<String, RemoteCallbackList<AdStatusCallback>>());

    /**
     * 注册AdStatusCallback对象
     *
     * @param key 注册的key
     */
    @Override
    public synchronized void register(String key, AdStatusCallback callback) throws RemoteException {
        // A key maps to a fresh one-callback list, and registering the same key again replaces the
        // previous list.
        RemoteCallbackList<AdStatusCallback> remoteCallbackList = new RemoteCallbackList<>();
        remoteCallbackList.register(callback);
        callbacks.put(key, remoteCallbackList);
    }


    /**
     * 根据Key和Action分发事件
     *
     * @param key    注册的key
     * @param action 分发的行为
     */
    @Override
    public void dispatch(String key, String action, final Bundle data) throws RemoteException {
        // beginBroadcast cannot be nested on one RemoteCallbackList, so this lock keeps concurrent
        // dispatches from broadcasting the same list together.
        synchronized (this) {
            try {

                if (callbacks == null) {
                    return;
                }

                RemoteCallbackList<AdStatusCallback> rs2 = null;
                RemoteCallbackList<AdStatusCallback> rs;

                // This action removes both the key's list and the list under
                // MonitorInfo.getLinkedKey(key), ending both registrations. For every other
                // action the map is unchanged and rs2 stays null.
                if (decrypt_string.decrypt(new int[]{55935, 13, 26, 28, 6, 28, 19, 26, 45, 26, 12}).equals(action)) {
                    rs = callbacks.remove(key);
                    rs2 = callbacks.remove(MonitorInfo.getLinkedKey(key));
                } else {
                    // Other actions leave the registration in the map, so one callback can receive
                    // many events before a removing dispatch ends it.
                    rs = callbacks.get(key);
                }

                if (rs != null) {

                    // N is 0 if the registered binder has died; no callback runs then, but
                    // finishBroadcast still pairs with this call.
                    final int N = rs.beginBroadcast();

                    for (int i = 0; i < N; i++) {
                        try {
                            AdStatusCallback item = rs.getBroadcastItem(i);

                            if (item == null) {
                                continue;
                            }

                            // The first matching constant picks a single method per item. An
                            // action that matches none of them calls nothing, although the
                            // broadcast still runs.
                            if (decrypt_string.decrypt(new int[]{30648, 215, 214, 249, 220, 235, 208, 215, 207}).equals(action)) {
                                item.onShow();
                            } else if (decrypt_string.decrypt(new int[]{2223, 192, 193, 238, 203, 236, 195, 192, 220, 202}).equals(action)) {
                                item.onClose();
                            } else if (decrypt_string.decrypt(new int[]{31261, 114, 115, 75, 116, 121, 120, 114, 94, 114, 112, 109, 113, 120, 105, 120}).equals(action)) {
                                item.onComplete();
                            } else if (decrypt_string.decrypt(new int[]{53231, 128, 129, 185, 134, 139, 138, 128, 170, 157, 157, 128, 157}).equals(action)) {
                                item.onError();
                            } else if (decrypt_string.decrypt(new int[]{61515, 36, 37, 10, 47, 29, 34, 47, 46, 36, 9, 42, 57, 8, 39, 34, 40, 32}).equals(action)) {
                                item.onClick();
                            } else if (decrypt_string.decrypt(new int[]{20970, 133, 132, 184, 143, 157, 139, 152, 142, 188, 143, 152, 131, 140, 147}).equals(action)) {
                                notifyResult(item, data);
                            } else if (decrypt_string.decrypt(new int[]{33730, 173, 172, 144, 167, 181, 163, 176, 166, 131, 176, 176, 171, 180, 167, 166}).equals(action)) {
                                notifyPayload(item, data);
                            } else if (decrypt_string.decrypt(new int[]{37723, 52, 53, 8, 48, 50, 43, 43, 62, 63, 13, 50, 63, 62, 52}).equals(action)) {
                                item.onSkip();
                            } else if (decrypt_string.decrypt(new int[]{14475, 249, 238, 232, 242, 232, 231, 238, 217, 238, 248}).equals(action)) {
                                item.onRelease();
                            }
                        } catch (Throwable t) {
                            // A failing callback is logged with the action, and the loop moves on
                            // to the next item, so finishBroadcast is still reached. This includes
                            // a null data reaching notifyResult or notifyPayload.
                            LogUtils.logError(decrypt_string.decrypt(new int[]{16877, 160, 152, 129, 153, 132, 189, 159, 130, 142, 136, 158, 158}), decrypt_string.decrypt(new int[]{31255, 101, 114, 96, 118, 101, 115, 38, 55, 48}) + action + decrypt_string.decrypt(new int[]{39725, 10, 13, 13, 89, 69, 95, 66, 90, 94, 13, 104, 85, 78, 72, 93, 89, 68, 66, 67, 13, 23}), t);
                        }
                    }

                    rs.finishBroadcast();

                    // The kill happens only after finishBroadcast and only when action matches
                    // this constant. It unregisters the callback of a list already taken out of
                    // the map.
                    if (decrypt_string.decrypt(new int[]{14079, 141, 154, 156, 134, 156, 147, 154, 173, 154, 140}).equals(action)) {
                        rs.kill();
                    }
                }


                // rs2 is non-null only when the removing branch above ran and a list was stored
                // under the linked key.
                if (rs2 != null) {

                    final int N = rs2.beginBroadcast();

                    for (int i = 0; i < N; i++) {
                        try {
                            AdStatusCallback item = rs2.getBroadcastItem(i);
                            if (item == null) {
                                continue;
                            }
                            // Callbacks under the linked key get only onRelease, and their
                            // failures are swallowed without logging, unlike those of the key's
                            // own list.
                            if (decrypt_string.decrypt(new int[]{37436, 78, 89, 95, 69, 95, 80, 89, 110, 89, 79}).equals(action)) {
                                item.onRelease();
                            }
                        } catch (Throwable e) {
                        }
                    }

                    rs2.finishBroadcast();

                    if (decrypt_string.decrypt(new int[]{18128, 162, 181, 179, 169, 179, 188, 181, 130, 181, 163}).equals(action)) {
                        rs2.kill();
                    }
                }
            } catch (Throwable t) {
                // Any other Throwable raised inside the lock is logged with the action and not
                // rethrown, so dispatch returns normally.
                LogUtils.logError(decrypt_string.decrypt(new int[]{53885, 48, 8, 17, 9, 20, 45, 15, 18, 30, 24, 14, 14}), decrypt_string.decrypt(new int[]{65341, 79, 88, 74, 92, 79, 89, 15, 29, 26}) + action + decrypt_string.decrypt(new int[]{64766, 217, 222, 222, 138, 150, 140, 145, 137, 141, 222, 187, 134, 157, 155, 142, 138, 151, 145, 144, 222, 196}), t);
            }
        }
    }


    /**
     * Bundle defaults apply to absent keys: false, 0 and null. A null cid or errMsg is replaced by
     * a decrypted constant before onResult. Example: a Bundle holding only the flag true gives
     * onResult(true, 0, fallback, 0, fallback).
     */
    private void notifyResult(AdStatusCallback adStatusCallback, Bundle data) throws RemoteException {
        boolean result = data.getBoolean(decrypt_string.decrypt(new int[]{35698, 17, 19, 30, 30, 16, 19, 17, 25, 45, 23, 10, 6, 0, 19, 45, 25, 23, 11, 45, 0, 23, 5, 19, 0, 22, 45, 4, 19, 30, 27, 22}));
        int rit = data.getInt(decrypt_string.decrypt(new int[]{40854, 245, 247, 250, 250, 244, 247, 245, 253, 201, 243, 238, 226, 228, 247, 201, 253, 243, 239, 201, 228, 243, 225, 247, 228, 242, 201, 247, 251, 249, 227, 248, 226}));
        String cid = data.getString(decrypt_string.decrypt(new int[]{29672, 139, 137, 132, 132, 138, 137, 139, 131, 183, 141, 144, 156, 154, 137, 183, 131, 141, 145, 183, 154, 141, 159, 137, 154, 140, 183, 134, 137, 133, 141}));
        int errCode = data.getInt(decrypt_string.decrypt(new int[]{45664, 3, 1, 12, 12, 2, 1, 3, 11, 63, 5, 24, 20, 18, 1, 63, 11, 5, 25, 63, 5, 18, 18, 15, 18, 63, 3, 15, 4, 5}));
        String errMsg = data.getString(decrypt_string.decrypt(new int[]{7107, 160, 162, 175, 175, 161, 162, 160, 168, 156, 166, 187, 183, 177, 162, 156, 168, 166, 186, 156, 166, 177, 177, 172, 177, 156, 174, 176, 164}));

        adStatusCallback.onResult(result, rit, cid != null ? cid : decrypt_string.decrypt(new int[]{32678}), errCode, errMsg != null ? errMsg : decrypt_string.decrypt(new int[]{32678}));
    }

    private void notifyPayload(AdStatusCallback adStatusCallback, Bundle data) throws RemoteException {
        // An absent flag reads as false and an absent code as 0, and that 0 then goes to both
        // ErrorMessages.getMessage and onPayload.
        boolean result = data.getBoolean(decrypt_string.decrypt(new int[]{41101, 238, 236, 225, 225, 239, 236, 238, 230, 210, 232, 245, 249, 255, 236, 210, 230, 232, 244, 210, 255, 232, 250, 236, 255, 233, 210, 251, 236, 225, 228, 233}));
        int errCode = data.getInt(decrypt_string.decrypt(new int[]{59716, 39, 37, 40, 40, 38, 37, 39, 47, 27, 33, 60, 48, 54, 37, 27, 47, 33, 61, 27, 54, 33, 51, 37, 54, 32, 27, 48, 61, 52, 33}));
        // The message is the error code's message, not read directly from data.
        String errMsg = ErrorMessages.getMessage(errCode);

        adStatusCallback.onPayload(result, errCode, errMsg);
    }

}
