/*
 * Forwards media playback callbacks to a replaceable MediaListener target, so a listener can be
 * installed or swapped after this wrapper has been handed out. Each forwarding method skips the
 * call while target is null. It logs any Exception the target throws instead of letting it reach
 * the caller, while Errors are not caught. onVideoProgress is not forwarded.
 */
package com.vivo.mobilead.unified.base.listener;

import com.common.decrypt_string;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.util.VOpenLog;

public class SafeMediaListener implements MediaListener {
    /**
     * Protected so subclasses can reach the wrapped listener; may be null.
     */
    protected MediaListener target;

    /**
     * Can be replaced at any time, and null stops all forwarding.
     */
    public void setTarget(MediaListener target) {
        this.target = target;
    }

    @Override
    public void onVideoCached() {
        try {
            // The target is read once per call, so a setTarget between the null check and the call
            // can still let the old or new listener run.
            if (null != this.target) {
                this.target.onVideoCached();
            }
        } catch (Exception e) {
            // The exception is logged with a fixed tag and prefix and then swallowed, so the
            // playback code that called this keeps running.
            VOpenLog.d(decrypt_string.decrypt(new int[]{52917, 246, 192, 198, 193, 218, 216, 248, 208, 209, 220, 212,
                    249, 220, 198, 193, 208, 219, 208, 199}), decrypt_string.decrypt(new int[]{24775}) + e.getMessage());
        }

    }

    @Override
    public void onVideoPlay() {
        try {
            if (null != this.target) {
                this.target.onVideoPlay();
            }
        } catch (Exception e) {
            VOpenLog.d(decrypt_string.decrypt(new int[]{31834, 25, 47, 41, 46, 53, 55, 23, 63, 62, 51, 59, 22, 51, 41,
                    46, 63, 52, 63, 40}), decrypt_string.decrypt(new int[]{39366}) + e.getMessage());
        }

    }

    @Override
    public void onVideoStart() {
        try {
            if (null != this.target) {
                this.target.onVideoStart();
            }
        } catch (Exception e) {
            VOpenLog.d(decrypt_string.decrypt(new int[]{20427, 136, 190, 184, 191, 164, 166, 134, 174, 175, 162, 170,
                    135, 162, 184, 191, 174, 165, 174, 185}), decrypt_string.decrypt(new int[]{55130}) + e.getMessage());
        }

    }

    @Override
    public void onVideoPause() {
        try {
            if (null != this.target) {
                this.target.onVideoPause();
            }
        } catch (Exception e) {
            VOpenLog.d(decrypt_string.decrypt(new int[]{54829, 110, 88, 94, 89, 66, 64, 96, 72, 73, 68, 76, 97, 68, 94,
                    89, 72, 67, 72, 95}), decrypt_string.decrypt(new int[]{31412}) + e.getMessage());
        }

    }

    @Override
    public void onVideoCompletion() {
        try {
            if (null != this.target) {
                this.target.onVideoCompletion();
            }
        } catch (Exception e) {
            VOpenLog.d(decrypt_string.decrypt(new int[]{47092, 183, 129, 135, 128, 155, 153, 185, 145, 144, 157, 149,
                    184, 157, 135, 128, 145, 154, 145, 134}), decrypt_string.decrypt(new int[]{35845}) + e.getMessage());
        }

    }

    /**
     * Empty body: progress updates are dropped here and never reach target.
     */
    public void onVideoProgress(long progress, long total) {
    }

    @Override
    public void onVideoError(VivoAdError error) {
        try {
            if (null != this.target) {
                // The error object is passed through as given, including null.
                this.target.onVideoError(error);
            }
        } catch (Exception e) {
            VOpenLog.d(decrypt_string.decrypt(new int[]{2114, 1, 55, 49, 54, 45, 47, 15, 39, 38, 43, 35, 14, 43, 49, 54,
                    39, 44, 39, 48}), decrypt_string.decrypt(new int[]{32853}) + e.getMessage());
        }

    }
}
