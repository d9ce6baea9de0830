/*
 * Requests and releases transient media audio focus for playback. A settings flag, read once in
 * the constructor, turns the whole class on or off. When the flag is off, the listener and audio
 * manager stay null, requestFocus returns -1 and abandonFocus does nothing. On API 26 and later,
 * the stored AudioFocusRequest carries state from requestFocus to abandonFocus, so a release only
 * takes effect after a request. On older levels, the listener object itself identifies the focus
 * holder.
 */
package com.bytedance.sdk.openadsdk.utils;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.common.decrypt_string;

public class AudioFocusManager {
    private AudioFocusRequest focusRequest;
    private AudioAttributes audioAttributes;
    /**
     * Fixed at construction, so later changes to the setting are not seen by an existing instance.
     */
    private boolean enabled = false;
    private AudioManager.OnAudioFocusChangeListener focusListener;
    private AudioManager audioManager;

    public AudioFocusManager() {
        this.enabled = SdkContext.getSettings().isAudioFocusEnabled();
        if (this.enabled) {
            // The listener only logs the focus change code; it never pauses or resumes anything
            // itself.
            this.focusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    LogUtils.print(decrypt_string.decrypt(new int[]{10194, 170, 179, 167, 182, 180, 232}) + focusChange);
                }
            };
            this.audioManager = (AudioManager) SdkContext.getContext().getSystemService(decrypt_string.decrypt(new int[]{58746, 27, 15, 30, 19, 21}));
        }
    }

    public int requestFocus() {
        // Stays -1 when the class is disabled or no audio manager was obtained, so callers can
        // tell this apart from the framework's own request result codes.
        int requestResult = -1;
        if (this.enabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 26 and later this block also runs first, so the attributes are always set
                // before the request builder below uses them.
                this.audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Each call replaces the stored request, so abandonFocus releases only the latest
                // one.
                this.focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).setWillPauseWhenDucked(true).setAcceptsDelayedFocusGain(true).setOnAudioFocusChangeListener(this.focusListener).setAudioAttributes(this.audioAttributes).build();
                if (this.audioManager != null) {
                    requestResult = this.audioManager.requestAudioFocus(this.focusRequest);
                }
            } else if (this.audioManager != null) {
                // Pre-API-26 path: focus is tied to the listener object, which abandonFocus passes
                // back to release it.
                requestResult = this.audioManager.requestAudioFocus(this.focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
        }
        return requestResult;
    }

    public void abandonFocus() {
        if (this.enabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // With no prior requestFocus, focusRequest is null and nothing is released.
                if (this.audioManager != null && this.focusRequest != null) {
                    this.audioManager.abandonAudioFocusRequest(this.focusRequest);
                    return;
                }
                return;
            }
            if (this.audioManager != null) {
                this.audioManager.abandonAudioFocus(this.focusListener);
            }
        }
    }
}
