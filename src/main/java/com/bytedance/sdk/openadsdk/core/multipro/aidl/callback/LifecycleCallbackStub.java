/*
 * Receives lifecycle results as a LifecycleCallback.Stub and passes each one to a local launch
 * callback. Each binder method logs, then posts a runnable through a Handler bound to the main
 * looper. This means the launch callback runs on the main thread rather than the thread delivering
 * the call. The callback is null-checked when the runnable runs, not when it is posted.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.LifecycleCallback;
import com.bytedance.sdk.openadsdk.core.device.AdActionLauncher;
import com.common.decrypt_string;

public class LifecycleCallbackStub  extends LifecycleCallback.Stub {

    private AdActionLauncher.LaunchCallback callback;
    /**
     * Created when the stub is constructed. Handler.post may be called from any thread, so binder
     * threads can hand work to the main looper through it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public LifecycleCallbackStub(AdActionLauncher.LaunchCallback callback) {
        // A null callback is accepted; every forwarded event is then dropped without error.
        this.callback = callback;
    }

    @Override
    public void onSuccess() throws RemoteException {

        LogUtils.debug(decrypt_string.decrypt(new int[]{29925, 166, 138, 136, 136, 138, 139, 161, 140, 132, 137, 138, 130, 169, 140, 150, 145, 128, 139, 128, 151, 172, 136, 149, 137}),
                decrypt_string.decrypt(new int[]{18760, 11, 39, 37, 37, 39, 38, 12, 33, 41, 36, 39, 47, 4, 33, 59, 60, 45, 38, 45, 58, 1, 37, 56, 36, 114, 104, 39, 38, 12, 33, 41, 36, 39, 47, 10, 60, 38, 17, 45, 59}));
        post(new Runnable() {
            @Override
            public void run() {
                if(callback != null){
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void onDismiss() throws RemoteException {

        LogUtils.debug(decrypt_string.decrypt(new int[]{29099, 232, 196, 198, 198, 196, 197, 239, 194, 202, 199, 196, 204, 231, 194, 216, 223, 206, 197, 206, 217, 226, 198, 219, 199}),
                decrypt_string.decrypt(new int[]{33508, 167, 139, 137, 137, 139, 138, 160, 141, 133, 136, 139, 131, 168, 141, 151, 144, 129, 138, 129, 150, 173, 137, 148, 136, 222, 196, 139, 138, 160, 141, 133, 136, 139, 131, 166, 144, 138, 170, 139}));
        post(new Runnable() {
            @Override
            public void run() {
                if(callback != null){
                    callback.onDismiss();
                }
            }
        });
    }

    @Override
    public void onFailure() throws RemoteException {

        LogUtils.debug(decrypt_string.decrypt(new int[]{15732, 55, 27, 25, 25, 27, 26, 48, 29, 21, 24, 27, 19, 56, 29, 7, 0, 17, 26, 17, 6, 61, 25, 4, 24}),
                decrypt_string.decrypt(new int[]{36633, 90, 118, 116, 116, 118, 119, 93, 112, 120, 117, 118, 126, 85, 112, 106, 109, 124, 119, 124, 107, 80, 116, 105, 117, 35, 57, 118, 119, 93, 112, 120, 117, 118, 126, 90, 120, 119, 122, 124, 117}));
        post(new Runnable() {
            @Override
            public void run() {
                if(callback != null){
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * The main looper runs these runnables in posting order, so success, dismiss and failure reach
     * the callback in the order they were received.
     */
    private void post(Runnable runnable){
        handler.post(runnable);
    }

}
