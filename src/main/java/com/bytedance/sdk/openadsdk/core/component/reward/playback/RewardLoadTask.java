/*
 * Races a primary show callback against a fallback callback so that one of them gets onStart and
 * the other gets onCancel. Load completion (start or markLoaded), permission to fall back
 * (setReadyToShow) and a main-thread timeout posted by scheduleTimeout each set an AtomicBoolean
 * and then call dispatchIfReady, which chooses from the current flags. dispatch uses
 * compare-and-set, so only the first choice starts its callback and a later choice of the other
 * type is cancelled. Setting a callback does not itself re-run dispatchIfReady.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.playback;

import com.bytedance.sdk.component.utils.MainThreadPoster;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.MainThreadExecutor;
import com.bytedance.sdk.openadsdk.core.settings.StrategyConfigs;
import com.bykv.vk.openvk.component.video.cache2.VideoCacheUtils;
import com.common.decrypt_string;

import java.util.concurrent.atomic.AtomicBoolean;

public class RewardLoadTask implements Runnable {

    private StrategyConfigs.FrequencyCap config;
    private BaseRewardLoader.LoadCallback fallbackCallback;
    /**
     * Set by run() once the delay from scheduleTimeout elapses.
     */
    private final AtomicBoolean timeoutFired = new AtomicBoolean(false);
    /**
     * Guards dispatch so onStart reaches only one callback per task.
     */
    private final AtomicBoolean dispatched = new AtomicBoolean(false);
    private final AtomicBoolean started = new AtomicBoolean(false);
    private final AtomicBoolean readyToShow = new AtomicBoolean(false);
    /**
     * Set by start() or markLoaded(); while it is true, dispatchIfReady never takes the timeout
     * branch.
     */
    private final AtomicBoolean loaded = new AtomicBoolean(false);
    /**
     * Winning dispatch type, 1 for show and 2 for fallback; it stays -1 until a dispatch succeeds.
     */
    private int resultType = -1;
    private BaseRewardLoader.LoadCallback showCallback;
    private int errorCode;
    private String errorMessage;
    private RewardAdCallbackAdapter listener;

    public RewardLoadTask(StrategyConfigs.FrequencyCap config) {
        this.config = config;
    }

    public void setShowCallback(BaseRewardLoader.LoadCallback showCallback) {
        String m= decrypt_string.decrypt(new int[]{11338, 45, 47, 62, 106, 36, 47, 62, 61, 37, 56, 33});
        LogUtils.d(decrypt_string.decrypt(new int[]{49975, 116, 88, 90, 71, 86, 69, 82, 118, 83, 120, 85, 93, 82, 84, 67}),m);

        this.showCallback = showCallback;
    }

    public void setFallbackCallback(BaseRewardLoader.LoadCallback fallbackCallback) {
        String m= decrypt_string.decrypt(new int[]{6821, 194, 192, 209, 133, 198, 196, 198, 205, 192, 193});
        LogUtils.d(decrypt_string.decrypt(new int[]{39304, 203, 231, 229, 248, 233, 250, 237, 201, 236, 199, 234, 226, 237, 235, 252}),m);
        this.fallbackCallback = fallbackCallback;
    }

    /**
     * Stores the listener and error that are reported when loading ends with neither a show
     * callback nor a fallback, then marks the load done and evaluates dispatch.
     */
    public void start(RewardAdCallbackAdapter listener, int errorCode, String errorMessage){
        String m= decrypt_string.decrypt(new int[]{63671, 217, 210, 195, 192, 216, 197, 220, 151, 210, 197, 197, 216, 197});
        LogUtils.d(decrypt_string.decrypt(new int[]{59619, 160, 140, 142, 147, 130, 145, 134, 162, 135, 172, 129, 137, 134, 128, 151}),m);

        this.listener = listener;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        // 标记任务已启动
        started.set(true);
        // 标记加载已结束
        loaded.set(true);
        dispatchIfReady();
    }

    // 超时后由 run() 处理
    public void scheduleTimeout() {
        String m= decrypt_string.decrypt(new int[]{38452, 71, 64, 85, 70, 64});
        LogUtils.d(decrypt_string.decrypt(new int[]{29272, 27, 55, 53, 40, 57, 42, 61, 25, 60, 23, 58, 50, 61, 59, 44}),m);
        // Posts this task on the main handler; run() fires after config.getOffset() ms unless
        // dispatchIfReady removes it first.
        MainThreadPoster.getHandler().postDelayed(this, config.getOffset());
    }

    @Override
    public void run() {
        String m= decrypt_string.decrypt(new int[]{48860, 168, 181, 177, 185, 179, 169, 168});
        LogUtils.d(decrypt_string.decrypt(new int[]{55511, 148, 184, 186, 167, 182, 165, 178, 150, 179, 152, 181, 189, 178, 180, 163}),m);
        // 标记已超时
        timeoutFired.set(true);
        dispatchIfReady();
    }

    public void dispatchIfReady() {
        if (loaded.get()) {
            // Once loading has ended, a show callback wins regardless of readyToShow, and the
            // pending timeout is removed.
            if (this.showCallback != null) {
                // 优先回调上层，取消任务
                MainThreadPoster.getHandler().removeCallbacks(this);
                dispatch(showCallback, 1);
                return;
            }
            // Without a show callback nothing happens until setReadyToShow; then the fallback
            // runs, or, if there is none, listener.onError reports the stored error.
            if (!readyToShow.get()) {
                return;
            }
            MainThreadPoster.getHandler().removeCallbacks(this);
            if (fallbackCallback != null) {
                dispatch(fallbackCallback, 2);
            } else if (listener != null) {
                listener.onError(errorCode, errorMessage);
            }
        } else if (timeoutFired.get() && readyToShow.get()) {
            if (fallbackCallback != null) {
                dispatch(fallbackCallback, 2);
            }
        }
    }

    private void dispatch(BaseRewardLoader.LoadCallback callback, int type) {
        // Only the first caller flips dispatched; onStart runs inline on the main thread, or is
        // posted there otherwise.
        if (dispatched.compareAndSet(false, true)) {
            String m= decrypt_string.decrypt(new int[]{56034, 142, 141, 131, 134, 182, 155, 146, 135, 216})+type;
            LogUtils.d(decrypt_string.decrypt(new int[]{21030, 101, 73, 75, 86, 71, 84, 67, 103, 66, 105, 68, 76, 67, 69, 82}),m);
            resultType = type;
            if (VideoCacheUtils.isMainThread()) {
                callback.onStart();
            } else {
                MainThreadExecutor.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStart();
                    }
                });
            }
            // 取消另一个
            if (type == 1) {
                // The loser is cancelled at once: a show win cancels the fallback, and a fallback
                // win cancels the show callback.
                if (fallbackCallback != null) {
                    fallbackCallback.onCancel();
                }
            } else if (type == 2) {
                if (showCallback != null) {
                    showCallback.onCancel();
                }
            }
        } else if (type != resultType) {
            // A later dispatch of the other type is cancelled, e.g. show arriving after a fallback
            // win (resultType 2, type 1); a repeat of the winning type does nothing.
            callback.onCancel();
        }
    }

    /**
     * 允许走fallback了
     */
    public void setReadyToShow() {
        // Re-checks immediately, so a load or timeout that already happened dispatches now.
        readyToShow.set(true);
        // 检查fallback
        dispatchIfReady();
    }

    /**
     * 请求结束了
     */
    public void markLoaded() {
        // Sets the same load flag as start() but leaves any earlier listener and error in place.
        loaded.set(true);
        dispatchIfReady();
    }

}
