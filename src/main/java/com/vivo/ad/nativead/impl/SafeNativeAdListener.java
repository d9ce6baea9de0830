/*
 * Wraps another NativeAdListener and forwards each of its five callbacks to it. Any Throwable the
 * delegate throws is caught and logged as a warning instead of reaching the caller. No callback is
 * retried and nothing is returned, so a failed callback shows up only in the log.
 */
package com.vivo.ad.nativead.impl;

import com.common.decrypt_string;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.util.VOpenLog;

import java.util.List;

public class SafeNativeAdListener implements NativeAdListener {

    /**
     * Not checked for null. A null delegate makes every callback throw a NullPointerException,
     * which is caught and logged like any other failure.
     */
    private NativeAdListener delegate;

    public SafeNativeAdListener(NativeAdListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onADLoaded(List<NativeResponse> responses) {
        // Catching Throwable swallows Errors as well as exceptions. The log entry holds a fixed
        // prefix and the throwable's message, which reads "null" when there is none; the stack
        // trace is not logged.
        try {
            delegate.onADLoaded(responses);
        } catch (Throwable throwable) {
            String error = decrypt_string.decrypt(new int[]{13221}) + throwable.getMessage();
            VOpenLog.w(decrypt_string.decrypt(new int[]{22823, 116, 70, 65, 66, 105, 70, 83, 78, 81, 66, 102, 67, 107,
                    78, 84, 83, 66, 73, 66, 85}), error);
        }
    }

    @Override
    public void onNoAD(AdError error) {
        try {
            delegate.onNoAD(error);
        } catch (Throwable throwable) {
            String trace = decrypt_string.decrypt(new int[]{58769}) + throwable.getMessage();
            VOpenLog.w(decrypt_string.decrypt(new int[]{50290, 33, 19, 20, 23, 60, 19, 6, 27, 4, 23, 51, 22, 62, 27, 1,
                    6, 23, 28, 23, 0}), trace);
        }
    }

    @Override
    public void onClick(NativeResponse response) {
        try {
            delegate.onClick(response);
        } catch (Throwable throwable) {
            String trace = decrypt_string.decrypt(new int[]{10317}) + throwable.getMessage();
            VOpenLog.w(decrypt_string.decrypt(new int[]{65399, 36, 22, 17, 18, 57, 22, 3, 30, 1, 18, 54, 19, 59, 30, 4,
                    3, 18, 25, 18, 5}), trace);
        }
    }

    @Override
    public void onAdShow(NativeResponse response) {
        try {
            delegate.onAdShow(response);
        } catch (Throwable throwable) {
            String error = decrypt_string.decrypt(new int[]{24416}) + throwable.getMessage();
            VOpenLog.w(decrypt_string.decrypt(new int[]{26899, 64, 114, 117, 118, 93, 114, 103, 122, 101, 118, 82, 119,
                    95, 122, 96, 103, 118, 125, 118, 97}), error);
        }
    }

    @Override
    public void onAdClose() {
        try {
            delegate.onAdClose();
        } catch (Throwable throwable) {
            String error = decrypt_string.decrypt(new int[]{29268}) + throwable.getMessage();
            VOpenLog.w(decrypt_string.decrypt(new int[]{1736, 155, 169, 174, 173, 134, 169, 188, 161, 190, 173, 137,
                    172, 132, 161, 187, 188, 173, 166, 173, 186}), error);
        }
    }
}
